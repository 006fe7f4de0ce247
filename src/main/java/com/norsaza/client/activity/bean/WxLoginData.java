/*
 * Serializable read-only holder with an int resultCode, unlike the string code of the sibling
 * beans, and a nested DataBean of login strings. Here detailMessage sits inside DataBean rather
 * than at the top level.
 */
package com.norsaza.client.activity.bean;

import java.io.Serializable;

public class WxLoginData implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Has to remain Serializable alongside the outer class, or the outer object fails to serialize
     * whenever data is non-null.
     */
    public static class DataBean implements Serializable {

        private String auth;
        private String thirdToken;
        private String openId;
        private String unionId;
        private String headImgUrl;
        private String detailMessage;

        public String getAuth() {
            return auth;
        }

        public String getThirdToken() {
            return thirdToken;
        }

        public String getOpenId() {
            return openId;
        }

        public String getUnionId() {
            return unionId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getDetailMessage() {
            return detailMessage;
        }
    }
}
