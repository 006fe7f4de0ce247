/*
 * Holds a reply whose data object carries three int counts, favorites, footprints and coupons,
 * each reading 0 when never assigned.
 */
package com.norsaza.client.activity.bean;

public class PersonCountOrderData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int favoriteNum;
        private int footPrintNum;
        private int couponNum;

        public int getFavoriteNum() {
            return favoriteNum;
        }

        public int getFootPrintNum() {
            return footPrintNum;
        }

        public int getCouponNum() {
            return couponNum;
        }
    }
}
