package com.nearme.common.util;

import java.lang.reflect.Method;

/**
 * Reads system properties through android.os.SystemProperties, which apps reach only by
 * reflection.
 */
public final class SystemPropertyUtils {

    private SystemPropertyUtils() {
    }

    /** The property's value, or def when it is unset or can't be read. */
    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, def);
            return value instanceof String ? (String) value : def;
        } catch (Throwable e) {
            return def;
        }
    }
}
