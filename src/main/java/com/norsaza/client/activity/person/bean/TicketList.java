/*
 * Models the new-member coupon reply as a list of coupons. Each coupon has a name, an amount, and
 * the start and end of its validity stored as longs; the class only stores these values.
 */
package com.norsaza.client.activity.person.bean;

import java.util.List;

/**
 * Reply of URLConfig.listNewMemberCoupons.
 */
public class TicketList {

    /**
     * Null until set, and there is no code field beside it to check first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private double amount;
        /**
         * Both bounds read as 0 when never set.
         */
        private long validBeginTime;
        private long validEndTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public long getValidBeginTime() {
            return validBeginTime;
        }

        public void setValidBeginTime(long validBeginTime) {
            this.validBeginTime = validBeginTime;
        }

        public long getValidEndTime() {
            return validEndTime;
        }

        public void setValidEndTime(long validEndTime) {
            this.validEndTime = validEndTime;
        }
    }
}
