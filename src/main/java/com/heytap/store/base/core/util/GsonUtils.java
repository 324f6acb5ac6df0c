/*
 * Wraps one shared Gson instance with conversions that never throw: null or empty input and any
 * parse or serialization error give "", null, an empty list or false.
 */
package com.heytap.store.base.core.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers; parse failures give null (or an empty list) instead of throwing.
 */
public class GsonUtils {

    /**
     * Gson with default settings, shared by every caller and exposed through getGson.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJsonString(Object object) {
        if (object == null) return "";
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            return "";
        }
    }

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        return fromJsonString(json, clazz);
    }

    public static <T> T fromJsonString(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonString(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json) || clazz == null) return list;
        try {
            // Generics are erased at runtime, so the List type is rebuilt from clazz; otherwise
            // Gson would not know the element type.
            Type type = TypeToken.getParameterized(List.class, clazz).getType();
            List<T> parsed = GSON.fromJson(json, type);
            // A JSON literal null parses to null and leaves the list empty; callers always get a
            // new, mutable list.
            if (parsed != null) list.addAll(parsed);
        } catch (Exception ignored) {
            // returns what could be read: nothing
        }
        return list;
    }

    public static boolean isJSONValid(String json) {
        if (TextUtils.isEmpty(json)) return false;
        try {
            JsonElement element = JsonParser.parseString(json);
            // Scalars such as "123" parse without error but count as invalid here.
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }
}
