package com.heytap.ups.utils;

import java.lang.reflect.Method;

/**
 * Reads system properties through android.os.SystemProperties (hidden API, reached by reflection).
 * Any failure, such as the class or method being absent, reads as the default value.
 */
public class SystemPropertiesCompat {

    /**
     * Returns "" when the property is unset or cannot be read.
     */
    public static String get(String key) {
        return getOrDefault(key, "");
    }

    /**
     * Same as getOrDefault.
     */
    public static String getWithDefault(String key, String defaultValue) {
        return getOrDefault(key, defaultValue);
    }

    /**
     * Returns defaultValue for an empty key, an unset property or a failed lookup.
     */
    public static String getOrDefault(String key, String defaultValue) {
        if (key == null || key.isEmpty()) {
            return defaultValue;
        }
        try {
            Class<?> clazz = Class.forName(SystemPropertyKey.SYSTEM_PROPERTIES_CLASS);
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Throwable e) {
            HeyTapUPSDebugLogUtils.debug("SystemPropertiesCompat get " + key + " failed : " + e.toString());
        }
        return defaultValue;
    }
}
