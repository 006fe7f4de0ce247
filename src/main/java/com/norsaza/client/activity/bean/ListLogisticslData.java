/*
 * Holds a list of shipment records, each with an order code, a carrier name, a tracking code, a
 * weight, a freight amount and a send time, all read-only through getters.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class ListLogisticslData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String orderCode;
        private String logisticsCompanyName;
        private String logisticsCode;
        /**
         * packageWeight and freightAmount are Strings, not numbers, so arithmetic on them needs
         * parsing first, and parsing such as Double.parseDouble throws on null or non-numeric
         * text.
         */
        private String packageWeight;
        private String freightAmount;
        private long sendTime;

        public String getOrderCode() {
            return orderCode;
        }

        public String getLogisticsCompanyName() {
            return logisticsCompanyName;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public String getPackageWeight() {
            return packageWeight;
        }

        public String getFreightAmount() {
            return freightAmount;
        }

        public long getSendTime() {
            return sendTime;
        }
    }
}
