/*
 * Holds a paged list of after-sale orders as parsed from a server reply. The outer object holds a
 * status code and data with the page count and the current page's entries. Each entry carries an
 * id, an after-sales number, a shop, a display status, a refunded amount and a creation time.
 * These classes only carry values through getters and setters; nothing here checks or converts
 * them.
 */
package com.norsaza.client.activity.person.customer.bean;

import java.util.List;

/**
 * Reply of URLConfig.listAfterSaleOrder.
 */
public class CustomerList {

    /**
     * Kept as a string, so any comparison against it must use string equality.
     */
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
         * Total page count from the reply; it stays 0 if never set, because that is the int
         * default.
         */
        private int pages;
        /**
         * Holds only one page of entries, and is null when never set.
         */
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

        private String id;
        private String afterSalesNo;
        private String shopName;
        private String showStatusName;
        /**
         * The amount is held as a double, and rounding to two places is left to whatever displays
         * it.
         */
        private double refundActualAmount;
        /**
         * Creation time as a long; it stays 0 when never set.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAfterSalesNo() {
            return afterSalesNo;
        }

        public void setAfterSalesNo(String afterSalesNo) {
            this.afterSalesNo = afterSalesNo;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShowStatusName() {
            return showStatusName;
        }

        public void setShowStatusName(String showStatusName) {
            this.showStatusName = showStatusName;
        }

        public double getRefundActualAmount() {
            return refundActualAmount;
        }

        public void setRefundActualAmount(double refundActualAmount) {
            this.refundActualAmount = refundActualAmount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
