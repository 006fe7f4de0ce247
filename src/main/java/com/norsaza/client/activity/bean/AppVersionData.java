/*
 * Holds a single version string with both a getter and a setter, so callers can build one by hand.
 */
package com.norsaza.client.activity.bean;

public class AppVersionData {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
