package com.nearme.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ShaUtils {

    /**
     * Lower-case hex SHA-256 of the UTF-8 text; "" for null or on failure.
     */
    public static String getSHA256(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
