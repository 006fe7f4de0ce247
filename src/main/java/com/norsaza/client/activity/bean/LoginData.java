/*
 * Holds a login reply: a code and detail message, plus data carrying an auth string and a
 * first-login flag, all read-only through getters.
 */
package com.norsaza.client.activity.bean;

public class LoginData {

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

        private String auth;
        /**
         * firstLogin defaults to false when never assigned.
         */
        private boolean firstLogin;

        public String getAuth() {
            return auth;
        }

        public boolean isFirstLogin() {
            return firstLogin;
        }
    }
}
