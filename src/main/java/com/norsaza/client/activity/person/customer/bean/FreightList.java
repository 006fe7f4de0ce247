/*
 * Holds a paged freight-refund list reply: a status code and data with the total page count and
 * one page of entries. FreightAdapter displays each ListBean's order number, refund status name,
 * creation time and refund amount. refundId is carried in each entry but is not displayed by
 * FreightAdapter.
 */
package com.norsaza.client.activity.person.customer.bean;

import java.util.List;

/**
 * Reply of URLConfig.listFreightOrder.
 */
public class FreightList {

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
        /**
         * Becomes FreightAdapter's list, whose null case the adapter shows as zero rows.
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

        /**
         * Identifier of the refund, kept alongside the order number, which is what the row shows.
         */
        private String refundId;
        private String orderNo;
        private String refundStatusName;
        /**
         * FreightAdapter formats it with FormatMoney and a yuan sign.
         */
        private double refundAmount;
        /**
         * FreightAdapter formats it as year-month-day hour:minute:second.
         */
        private long createTime;

        public String getRefundId() {
            return refundId;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getRefundStatusName() {
            return refundStatusName;
        }

        public void setRefundStatusName(String refundStatusName) {
            this.refundStatusName = refundStatusName;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
