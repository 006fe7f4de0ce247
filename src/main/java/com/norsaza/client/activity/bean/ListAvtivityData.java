/*
 * Holds a list of activities, each with descriptive text, an item count, an average price and a
 * nested list of items carrying an id, a name, a picture and a lowest price. Every field is read
 * through a getter and none has a setter, so the whole tree is read-only through these classes.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class ListAvtivityData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String activityName;
        private String activityLogo;
        private String meetingDescribe;
        private String note;
        /**
         * activityItemNum is a separate stored count, not derived from itemList here, so the two
         * can differ, for example a count of 20 alongside a list of 3.
         */
        private int activityItemNum;
        /**
         * avgPrice is stored as received, not computed from the items' minPrice values.
         */
        private double avgPrice;
        private List<ItemListBean> itemList;

        public String getId() {
            return id;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getActivityLogo() {
            return activityLogo;
        }

        public String getMeetingDescribe() {
            return meetingDescribe;
        }

        public String getNote() {
            return note;
        }

        public int getActivityItemNum() {
            return activityItemNum;
        }

        public double getAvgPrice() {
            return avgPrice;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public static class ItemListBean {

            private String itemId;
            private String itemName;
            private String picUrl;
            private double minPrice;

            public String getItemId() {
                return itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public double getMinPrice() {
                return minPrice;
            }
        }
    }
}
