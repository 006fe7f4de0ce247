/*
 * Holds a reply whose data field is a bare list of goods, each with an id, name, picture URL and
 * minimum price. The items have the same fields as GoodLikeData's ListBean, but there is no
 * page-count wrapper, so the two classes describe differently shaped replies.
 */
package com.norsaza.client.activity.home.adapter;

import java.util.List;

/**
 * Reply of URLConfig.listRecommendedProduct without countPage: data is the plain list of similar goods.
 */
public class XskdData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String itemId;
        private String itemName;
        private String picUrl;
        /**
         * A primitive, so it holds 0.0 until set and is never null.
         */
        private double minPrice;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }
    }
}
