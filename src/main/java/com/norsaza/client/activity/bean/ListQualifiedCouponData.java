/*
 * Holds a top-level code and a list of coupons, each with its own code, a numeric type, an amount,
 * a lowest order amount, a name, an end time and a checked flag.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class ListQualifiedCouponData {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This inner code is a separate field from the outer code; getCode on each class reads
         * only its own.
         */
        private String code;
        private int type;
        private double amount;
        private double lowestOrderAmt;
        private String name;
        private long validEndTime;
        /**
         * checked defaults to false and is the one field here with a setter, so it can be changed
         * per coupon after loading.
         */
        private boolean checked;

        public String getCode() {
            return code;
        }

        public int getType() {
            return type;
        }

        public double getAmount() {
            return amount;
        }

        public double getLowestOrderAmt() {
            return lowestOrderAmt;
        }

        public String getName() {
            return name;
        }

        public long getValidEndTime() {
            return validEndTime;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
