/*
 * Models a paged list reply with a code string and a data block holding the page count and the
 * rows. Each row names an item and its product and carries a picture address, category and shop
 * ids, the lowest price, an old price and two status numbers. The setters only store values, and
 * no field is checked or converted here.
 */
package com.norsaza.client.activity.person.bean;

import java.util.List;

/**
 * Reply of URLConfig.listFootPrint and URLConfig.favoriteList.
 */
public class FootList {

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
         * Reads as 0 when never set, which a pager would take to mean there are no pages.
         */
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

    /**
     * select is local: the row is ticked for deletion.
     */
    public static class ListBean {

        /**
         * Rows carry both item and product ids and names; which of them a screen uses is not fixed
         * in this class.
         */
        private String itemId;
        private String itemName;
        private String productId;
        private String productName;
        private String picUrl;
        private String categoryId;
        private String shopId;
        /**
         * Both prices default to 0.0 when never set, so a missing old price cannot be told apart
         * from a price of zero.
         */
        private double minPrice;
        private double oldPrice;
        /**
         * status and productStatus are plain ints with no meaning fixed in this class, and each is
         * 0 when never set.
         */
        private int status;
        private int productStatus;
        /**
         * Starts false for each new row.
         */
        private boolean select;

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

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getProductStatus() {
            return productStatus;
        }

        public void setProductStatus(int productStatus) {
            this.productStatus = productStatus;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
