/*
 * Models a paged list of unpaid orders: a status code, a page count and one page of ListBean
 * orders. Each order has a shop, a status name, a pay amount and ProductBean lines.
 * OrderPayAdapter shows each order with its products and sums product quantities into the card's
 * item total. It keeps checkbox state in each order's select flag, which it writes when the user
 * ticks the box.
 */
package com.norsaza.client.activity.person.customer.bean;

import java.util.List;

/**
 * Reply of URLConfig.getListOrder for the unpaid tab.
 */
public class OrderPayList {

    private String code;
    /**
     * Null when never set, so it must be checked before reading the page count or the list.
     */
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
         * Stays 0 if never set, because that is the int default.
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

    public static class ListBean {

        private String orderId;
        private String parentId;
        private String orderCode;
        private String shopName;
        private String orderStatusName;
        private int isMergePay;
        private int isReturnCart;
        /**
         * The order-level amount shown as the card's total; it is not summed from the ProductBean
         * payAmount values.
         */
        private double payAmount;
        /**
         * Null is tolerated by OrderPayAdapter, which then shows no product rows and 共0件.
         */
        private List<ProductBean> productList;
        /**
         * Selection flag, false by default. OrderPayAdapter sets it from the checkbox, restores it
         * on every rebind and counts the true flags as the selected total.
         */
        private boolean select;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public int getIsMergePay() {
            return isMergePay;
        }

        public void setIsMergePay(int isMergePay) {
            this.isMergePay = isMergePay;
        }

        public int getIsReturnCart() {
            return isReturnCart;
        }

        public void setIsReturnCart(int isReturnCart) {
            this.isReturnCart = isReturnCart;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public List<ProductBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductBean> productList) {
            this.productList = productList;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * One product line inside an order card, holding a name, an image, an amount and a quantity.
     */
    public static class ProductBean {

        private String productName;
        /**
         * Loaded by OrderPayAdapter with a default product image shown on failure.
         */
        private String picUrl;
        /**
         * Shown per product line with a yuan sign, separately from the order's own payAmount.
         */
        private double payAmount;
        /**
         * Added into the card's 共N件 total, so quantities 1 and 4 give 共5件.
         */
        private int quantity;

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

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
