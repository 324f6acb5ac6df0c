/*
 * Converts strings to and from Base64 through android.util.Base64 with flag 0, returning an empty
 * string for empty input or any exception.
 */
package com.nearme.common.util;

import java.nio.charset.StandardCharsets;

public class Base64Helper {
    public static String base64Decode(String str) {
        try {
            // A null argument throws here, is caught below, and also yields an empty string.
            if (str.equals("")) {
                return "";
            }
            return new String(android.util.Base64.decode(str, 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String base64Encode(String str) {
        try {
            if (str.equals("")) {
                return "";
            }
            return new String(android.util.Base64.encode(str.getBytes(), 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
