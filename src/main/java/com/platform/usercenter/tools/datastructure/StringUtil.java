package com.platform.usercenter.tools.datastructure;

/** Small string helpers. */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
