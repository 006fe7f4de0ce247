/*
 * Holds a single code String from a reply, read through a getter.
 */
package com.norsaza.client.activity.bean;

public class ReceiveCouponData {

    private String code;

    public String getCode() {
        return code;
    }
}
