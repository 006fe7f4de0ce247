/*
 * Carries two separate lists, one of AppVersionData and one of AppVersionShowData. Both start
 * null, and each getter returns the stored list itself, so changes made through it are seen by
 * every holder.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class AppVersion {

    private List<AppVersionData> listVersion;

    public List<AppVersionData> getListVersion() {
        return listVersion;
    }

    public void setListVersion(List<AppVersionData> listVersion) {
        this.listVersion = listVersion;
    }

    private List<AppVersionShowData> listShowVersion;

    public List<AppVersionShowData> getListShowVersion() {
        return listShowVersion;
    }

    public void setListShowVersion(List<AppVersionShowData> listShowVersion) {
        this.listShowVersion = listShowVersion;
    }
}
