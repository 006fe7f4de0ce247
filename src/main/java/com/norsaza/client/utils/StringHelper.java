package com.norsaza.client.utils;

public class StringHelper {

    /**
     * null、空串或只有空白字符时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
