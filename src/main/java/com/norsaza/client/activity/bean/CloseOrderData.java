/*
 * Carries a single code string with no setter, so it is null until the field is written.
 */
package com.norsaza.client.activity.bean;

public class CloseOrderData {

    private String code;

    public String getCode() {
        return code;
    }
}
