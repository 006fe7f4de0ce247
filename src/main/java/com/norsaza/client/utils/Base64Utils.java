/*
 * Converts a string to single-line Base64 of its UTF-8 bytes.
 */
package com.norsaza.client.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {

    /**
     * 字符串按 UTF-8 编码后做 Base64（不换行）
     */
    public static String getBase64(String str) {
        // Null input, or an encoding failure, returns the empty string rather than null.
        String result = "";
        if (str != null) {
            try {
                result = new String(Base64.encode(str.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
