package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * JSON helpers of the user centre (Gson). A text that cannot be parsed reads as null.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return object == null ? "" : GSON.toJson(object);
    }

    public static <T> T stringToClass(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
