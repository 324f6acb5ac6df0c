package com.platform.usercenter.utils;

/**
 * Text helpers of the user centre.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, "" and the text "null" (as some servers send for a missing value). */
    public static boolean isEmptyOrNull(String text) {
        return text == null || text.isEmpty() || "null".equalsIgnoreCase(text);
    }
}
