package com.nearme.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * MD5 digests as lower-case hex text.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /** Hex md5 of the UTF-8 bytes of text; "" for null. */
    public static String md5Hex(String text) {
        if (text == null) {
            return "";
        }
        return md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(data)) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
