/*
 * Holds an icon resource id and a param_type string. The constructor sets both, and either can be
 * replaced later through its setter; no checks are made.
 */
package com.norsaza.client.activity.bean;

public class AdData {
    private int iconResId;
    private String param_type;

    public AdData(int iconResId, String param_type) {
        this.iconResId = iconResId;
        this.param_type = param_type;
    }

    public String getParam_type() {
        return param_type;
    }

    public void setParam_type(String param_type) {
        this.param_type = param_type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
