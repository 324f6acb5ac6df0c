package com.heytap.store.base.core.util;

import android.text.TextUtils;

/**
 * Number parsing that gives 0 instead of throwing.
 */
public class DataParserUtil {

    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Same as {@link #parseInt(String)}, with defValue for an empty or malformed value. */
    public static int parseInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) return defValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** Same as {@link #parseLong(String)}, with defValue for an empty or malformed value. */
    public static long parseLong(String value, long defValue) {
        if (TextUtils.isEmpty(value)) return defValue;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) return 0d;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** Digits only (no sign, no point). */
    public static boolean isDecimalString(String value) {
        return !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value);
    }
}
