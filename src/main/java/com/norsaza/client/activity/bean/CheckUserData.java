/*
 * Holds only a response code string, which is null until it is written.
 */
package com.norsaza.client.activity.bean;

public class CheckUserData {

    private String code;

    public String getCode() {
        return code;
    }
}
