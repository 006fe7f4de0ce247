/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters. toMD5
 * gets the digest object, hashes the string's bytes in the platform default charset, and passes
 * the result to toHex. main prints two sample hashes, but only when ConfigData.isDebug is set.
 */
package com.norsaza.client.utils;

import com.norsaza.client.config.ConfigData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static void main(String[] args) throws Exception {
        if(ConfigData.isDebug){
            System.out.println(toMD5("demo_user"));
            System.out.println(toMD5("test_user"));
        }
    }

    /**
     * 将一个字符串转换成md5字符串
     * @param origin
     * @return
     * @throws RuntimeException
     */
    public static String toMD5(String origin) throws RuntimeException {
        // 获取 md5加密对象
        MessageDigest digest = null;
        try {
            // A missing MD5 provider is rethrown as an unchecked RuntimeException, so callers need
            // no checked-exception handling.
            digest = MessageDigest.getInstance("MD5"); // 参数要与 大写 MD5
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("md5");
        }

        // 对字符串加密, 得到字节数组
        byte[] results = digest.digest(origin.getBytes());
        // A null origin has already thrown NullPointerException at getBytes before this call.
        String md5String = toHex(results);
        return md5String;
    }

    private static String toHex(byte[] results) {
        if(results == null)
            return null;
        StringBuilder hexString = new StringBuilder();

        // Each byte yields two digits, high half first. Masking after the shift drops sign
        // extension, so byte -1 (0xff) gives hi 15 and lo 15, written "ff", and forDigit writes
        // letters in lowercase.
        for (int i = 0; i < results.length; i++) {
            // 每个字节两个16进制数字表示
            int hi = (results[i]>>4) & 0xf;
            int lo = results[i] & 0xf;
            hexString.append(Character.forDigit(hi, 16)).append(Character.forDigit(lo, 16));
        }
        return hexString.toString();
    }

}
