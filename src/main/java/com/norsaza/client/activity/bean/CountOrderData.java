/*
 * Holds order counts by state, wrapped in data: awaiting payment, awaiting shipping, awaiting
 * receipt, and refunds.
 */
package com.norsaza.client.activity.bean;

public class CountOrderData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All four counts are primitive ints, so an unset count reads 0 rather than null. data itself
     * can still be null.
     */
    public static class DataBean {

        private int waitPayNum;
        private int waitSendNum;
        private int waitReceiveNum;
        private int refundNum;

        public int getWaitPayNum() {
            return waitPayNum;
        }

        public int getWaitSendNum() {
            return waitSendNum;
        }

        public int getWaitReceiveNum() {
            return waitReceiveNum;
        }

        public int getRefundNum() {
            return refundNum;
        }
    }
}
