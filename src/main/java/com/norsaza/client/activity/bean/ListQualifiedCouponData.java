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

        private String code;
        private int type;
        private double amount;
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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
