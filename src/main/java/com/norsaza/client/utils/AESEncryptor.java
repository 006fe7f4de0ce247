/*
 * Encrypts and decrypts UTF-8 text with AES, using the seed's UTF-8 bytes directly as the key and
 * carrying ciphertext as uppercase hex; decrypt reverses encrypt only with the same seed.
 */
package com.norsaza.client.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：以 seed 的字节作为 AES 密钥（16 字节即 AES-128），AES/ECB/PKCS5Padding，
 * 密文以十六进制字符串保存。
 */
public class AESEncryptor {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String HEX = "0123456789ABCDEF";

    public static String encrypt(String seed, String cleartext) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Cipher.init throws unless the seed encodes to 16, 24 or 32 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(seed.getBytes("UTF-8"), "AES"));
        byte[] result = cipher.doFinal(cleartext.getBytes("UTF-8"));
        return toHex(result);
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(seed.getBytes("UTF-8"), "AES"));
        byte[] result = cipher.doFinal(toByte(encrypted));
        return new String(result, "UTF-8");
    }

    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (byte b : buf) {
            // Masking after the shift removes sign extension: byte 0xA7 (-89) yields 0xA and 7,
            // written "A7".
            result.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
        }
        return result.toString();
    }

    private static byte[] toByte(String hexString) {
        // An odd-length string loses its last character; "A7" parses to 167 and the cast stores
        // -89.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }
}
