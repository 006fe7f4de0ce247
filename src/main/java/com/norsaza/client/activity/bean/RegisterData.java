/*
 * Holds only a code and a detail message from a reply, read through getters.
 */
package com.norsaza.client.activity.bean;

public class RegisterData {

    private String code;
    private String detailMessage;

    public String getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
