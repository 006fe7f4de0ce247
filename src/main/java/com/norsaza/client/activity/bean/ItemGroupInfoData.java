/*
 * Holds a reply whose data object carries stock and group quantities, an end time and a min/max
 * price pair, all read-only through getters and left at 0 when no code assigns them.
 */
package com.norsaza.client.activity.bean;

public class ItemGroupInfoData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int stockCount;
        private int groupQuantity;
        private int actualQuantity;
        /**
         * endTime is a long with no unit fixed here; 0 means it was never assigned or arrived as
         * zero.
         */
        private long endTime;
        private double minPrice;
        private double maxPrice;

        public int getStockCount() {
            return stockCount;
        }

        public int getGroupQuantity() {
            return groupQuantity;
        }

        public int getActualQuantity() {
            return actualQuantity;
        }

        public long getEndTime() {
            return endTime;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }
    }
}
