/*
 * Computes MD5 digests as 32-character lowercase hex: md5 encodes the string with the platform
 * default charset, and toHexMd5 returns an empty string if MD5 is unavailable.
 */
package com.heytap.ups.cipher;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HeyTapUPSMd5Tools {
    public static String md5(String src) {
        return toHexMd5(src.getBytes(Charset.defaultCharset()));
    }

    public static String toHexMd5(byte[] message) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte bt : digest) {
            // Masking with 255 turns a signed byte such as -1 into 255, printed ff; values below
            // 16 get a leading zero, so 10 prints as 0a.
            int hex = bt & 255;
            if (hex < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(hex, 16));
        }
        return sb.toString();
    }
}
