/*
 * Pairs a version string with two flags; every new instance starts with hasShow false and
 * userSelect true until the setters change them.
 */
package com.norsaza.client.activity.bean;

public class AppVersionShowData {
    private String version;
    private boolean hasShow = false; //是否有显示弹窗过

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public boolean isUserSelect() {
        return userSelect;
    }

    public void setUserSelect(boolean userSelect) {
        this.userSelect = userSelect;
    }

    /**
     * This initializer is declared last but still runs before any constructor body, so
     * isUserSelect returns true on an untouched instance.
     */
    private boolean userSelect = true; //用户是否更新，默认需要更新
}
