package com.nearme.common.util;

/**
 * Standard Base64 without line breaks, between byte arrays and strings.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
