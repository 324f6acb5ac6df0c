/*
 * Wraps one shared Gson instance; a null input or a Gson runtime failure is logged and gives null,
 * so callers check for null instead of catching.
 */
package com.oplus.accountsdk.base.common.util;

import com.google.gson.Gson;

/**
 * JSON helpers of the account SDK (Gson). Failures give null rather than an exception.
 */
public final class AcJsonUtils {
    private static final Gson GSON = new Gson();

    private AcJsonUtils() {
    }

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return GSON.toJson(object);
        } catch (RuntimeException e) {
            AcLogUtil.e("AcJsonUtils", "toJson error: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // An empty string is treated like null, so fromJson("") returns null without calling Gson.
        if (json == null || json.isEmpty() || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            AcLogUtil.e("AcJsonUtils", "fromJson error: " + e.getMessage());
            return null;
        }
    }
}
