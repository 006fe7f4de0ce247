/*
 * Carries only a code string, with no way to set it from outside.
 */
package com.norsaza.client.activity.bean;

public class DeleteCartItemData {

    private String code;

    public String getCode() {
        return code;
    }
}
