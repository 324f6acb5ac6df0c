package com.oplus.account.netrequest.utils;

import java.nio.charset.StandardCharsets;

/** UTF-8 conversions between strings and bytes for the request crypto. */
public final class AcStringUtils {

    private AcStringUtils() {
    }

    /** UTF-8 bytes of the string; null gives an empty array. */
    public static byte[] toBytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        return str.getBytes(StandardCharsets.UTF_8);
    }

    /** The string the UTF-8 bytes stand for; null gives "". */
    public static String fromBytes(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
