/*
 * Models one page of item search results: data holds a page count and a list of items, and each
 * item carries an id, a name, a picture, two prices, a category and two flags. Only the item type
 * has setters, so its values, including the collected and checked flags, can be changed after
 * loading, while the page wrapper stays read-only through this class.
 */
package com.norsaza.client.activity.bean;

import java.io.Serializable;
import java.util.List;

public class GoodListSearchItemData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Defaults to 0 when never assigned, which reads the same as a result reported as having
         * zero pages.
         */
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this object; it is null when never assigned.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Implements Serializable, and every field is a String, double or boolean, so an instance
         * can go through Java serialization on its own; the enclosing DataBean does not implement
         * it.
         */
        public static class ListBean implements Serializable {

            private String productId;
            private String itemtName;
            private String picUrl;
            private double minPrice;
            private double oldPrice;
            private String categoryId;
            /**
             * collected and checked default to false and, unlike the ids, have setters, so they
             * can be flipped per item after loading.
             */
            private boolean collected;
            private boolean checked;

            public String getProductId() {
                return productId;
            }

            public String getItemtName() {
                return itemtName;
            }

            public void setItemtName(String itemtName) {
                this.itemtName = itemtName;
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

            public double getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(double oldPrice) {
                this.oldPrice = oldPrice;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public boolean isCollected() {
                return collected;
            }

            public void setCollected(boolean collected) {
                this.collected = collected;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
