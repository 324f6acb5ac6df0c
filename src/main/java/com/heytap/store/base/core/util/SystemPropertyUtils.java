/*
 * Reads system properties by reflection on the hidden android.os.SystemProperties class; any
 * failure to find or call it yields the caller's default.
 */
package com.heytap.store.base.core.util;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

/**
 * Reads system properties (android.os.SystemProperties); the default when unreadable.
 */
public class SystemPropertyUtils {

    public static String get(String key, String def) {
        try {
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        String value = get(key, "");
        if (value == null || value.isEmpty()) return def;
        // Only 1, true, y, yes and on count as true, the words in any case; any other non-empty
        // value, such as 0, gives false rather than def.
        return "1".equals(value) || "true".equalsIgnoreCase(value) || "y".equalsIgnoreCase(value)
                || "yes".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value);
    }
}
