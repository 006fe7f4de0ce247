/*
 * Holds a reply whose data object carries two Strings, configValue and isPartFill.
 */
package com.norsaza.client.activity.bean;

public class SelectRegisterFormConfigMallData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String configValue;
        /**
         * isPartFill is a String, not a boolean, so it is compared as text.
         */
        private String isPartFill;

        public String getConfigValue() {
            return configValue;
        }

        public String getIsPartFill() {
            return isPartFill;
        }
    }
}
