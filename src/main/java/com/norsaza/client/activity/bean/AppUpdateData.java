/*
 * Holds the update-check response: data wraps a version string, an int update type, the update
 * text and a download URL.
 */
package com.norsaza.client.activity.bean;

public class AppUpdateData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Read-only from outside. updateType is a primitive int, so it reads 0 when never written,
     * while the strings stay null.
     */
    public static class DataBean {

        private String appVersion;
        private int updateType;
        private String updateContext;
        private String downloadUrl;

        public String getAppVersion() {
            return appVersion;
        }

        public int getUpdateType() {
            return updateType;
        }

        public String getUpdateContext() {
            return updateContext;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
