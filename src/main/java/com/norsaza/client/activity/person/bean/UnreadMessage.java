/*
 * Models the unread count reply: a code string and a data block with one count holder each for
 * info, property and promotion messages. All three holders share one small type, so each count is
 * read the same way through getUnreadNum.
 */
package com.norsaza.client.activity.person.bean;

/**
 * Reply of URLConfig.unreadMessage: unread counts of the three message kinds.
 */
public class UnreadMessage {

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

        /**
         * Any of the three may be null if never set, so check each one before reading its count.
         */
        private UnreadBean info;
        private UnreadBean property;
        private UnreadBean promotion;

        public UnreadBean getInfo() {
            return info;
        }

        public void setInfo(UnreadBean info) {
            this.info = info;
        }

        public UnreadBean getProperty() {
            return property;
        }

        public void setProperty(UnreadBean property) {
            this.property = property;
        }

        public UnreadBean getPromotion() {
            return promotion;
        }

        public void setPromotion(UnreadBean promotion) {
            this.promotion = promotion;
        }
    }

    public static class UnreadBean {

        /**
         * Reads 0 both when nothing is unread and when the value was never set.
         */
        private int unreadNum;

        public int getUnreadNum() {
            return unreadNum;
        }

        public void setUnreadNum(int unreadNum) {
            this.unreadNum = unreadNum;
        }
    }
}
