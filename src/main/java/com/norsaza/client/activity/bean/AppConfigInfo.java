/*
 * Stores five string settings. No constructor fills them, so each is null until its setter runs,
 * and each getter returns exactly what was last stored.
 */
package com.norsaza.client.activity.bean;

public class AppConfigInfo {
    private String Crash_Sub;//崩溃错误子域名
    private String MainUrl;//正式（生产）环境域名
    private String DoMainUrl;//操作日志上报域名
    private String AppName;//App名称
    private String apk_signature;//包签名

    public String getApk_signature() {
        return apk_signature;
    }

    public void setApk_signature(String apk_signature) {
        this.apk_signature = apk_signature;
    }

    public String getCrash_Sub() {
        return Crash_Sub;
    }

    /**
     * The parameter differs from the field only in letter case, and Java names are case-sensitive,
     * so the bare assignment writes the field; the next three setters work the same way.
     */
    public void setCrash_Sub(String crash_Sub) {
        Crash_Sub = crash_Sub;
    }

    public String getMainUrl() {
        return MainUrl;
    }

    public void setMainUrl(String mainUrl) {
        MainUrl = mainUrl;
    }

    public String getDoMainUrl() {
        return DoMainUrl;
    }

    public void setDoMainUrl(String doMainUrl) {
        DoMainUrl = doMainUrl;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
