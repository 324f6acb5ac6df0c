package com.oppo.store.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON conversion through one shared Gson. Reading methods return null (or an empty list) for
 * empty or malformed input instead of throwing.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJsonElement(JsonElement element, Class<T> clazz) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(element, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A list of clazz read from a JSON array; empty when the input is not one. */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonArray()) {
                for (JsonElement element : root.getAsJsonArray()) {
                    list.add(GSON.fromJson(element, clazz));
                }
            }
        } catch (RuntimeException ignored) {
        }
        return list;
    }

    /** Copies an object into another class with the same JSON fields. */
    public static <T> T convert(Object source, Class<T> clazz) {
        if (source == null) {
            return null;
        }
        try {
            return GSON.fromJson(GSON.toJsonTree(source), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
