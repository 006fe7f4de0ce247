/*
 * Models the paged message reply with a code string and a data block holding the page count and
 * the rows. Each row has a title, content, a creation time as a long and a jump block. The jump
 * block's numeric codes pick a destination as described on JumpInfo. The fields only store those
 * codes, so the reader of these values must map them to a screen.
 */
package com.norsaza.client.activity.person.bean;

import java.util.List;

/**
 * Reply of URLConfig.listMessage (messages and assets).
 */
public class MoneyList {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public static class ListBean {

        private String title;
        private String content;
        /**
         * The list adapters pass this long straight to DateTool.longToString. It is 0 when never
         * set.
         */
        private long createTime;
        /**
         * Null until set, so a reader should check it before calling its getters.
         */
        private JumpInfo jumpInfo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public JumpInfo getJumpInfo() {
            return jumpInfo;
        }

        public void setJumpInfo(JumpInfo jumpInfo) {
            this.jumpInfo = jumpInfo;
        }
    }

    /**
     * Where a message or an opened push leads: jumpType 2 is an H5 page (h5Value),
     * otherwise jumpTarget 1 home, 2 activity list (activityId), 3 goods detail (productId).
     */
    public static class JumpInfo {

        /**
         * Unset ints read as 0, which is neither jumpType 2 nor any listed jumpTarget, so a block
         * with neither value set matches none of the listed destinations.
         */
        private int jumpType;
        private int jumpTarget;
        /**
         * For a given pair of codes only one of h5Value, activityId and productId is named as
         * used; the others may stay null.
         */
        private String h5Value;
        private String activityId;
        private String productId;

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public int getJumpTarget() {
            return jumpTarget;
        }

        public void setJumpTarget(int jumpTarget) {
            this.jumpTarget = jumpTarget;
        }

        public String getH5Value() {
            return h5Value;
        }

        public void setH5Value(String h5Value) {
            this.h5Value = h5Value;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
