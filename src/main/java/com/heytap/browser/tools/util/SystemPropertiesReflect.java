package com.heytap.browser.tools.util;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties (a hidden class) by reflection; "" or the default when the
 * property is missing or can't be read.
 */
public final class SystemPropertiesReflect {

    private SystemPropertiesReflect() {
    }

    public static String getOrDefault(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    public static String get(String key) {
        return getOrDefault(key, "");
    }

    public static String getProperty(String key) {
        return getOrDefault(key, "");
    }
}
