/*
 * Read-only reply holder with code, detailMessage and a data field that is a plain string, not a
 * nested object.
 */
package com.norsaza.client.activity.bean;

public class VerifyCodeData {

    private String code;
    private String detailMessage;
    private String data;

    public String getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public String getData() {
        return data;
    }
}
