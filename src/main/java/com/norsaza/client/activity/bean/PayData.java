/*
 * Holds a pay reply: a code and detail message, plus data with six String fields, appid,
 * partnerid, prepayid, noncestr, timestamp and sign, each read through a getter.
 */
package com.norsaza.client.activity.bean;

public class PayData {

    private String code;
    private String detailMessage;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is kept as text; no parsing is done here.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
