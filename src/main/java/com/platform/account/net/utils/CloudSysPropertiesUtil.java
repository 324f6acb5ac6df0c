package com.platform.account.net.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties, reached by reflection since it is
 * hidden). A property that can't be read gives the default.
 */
public final class CloudSysPropertiesUtil {

    private CloudSysPropertiesUtil() {
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("getBoolean", String.class, boolean.class);
            Object value = method.invoke(null, key, defValue);
            return value instanceof Boolean ? (Boolean) value : defValue;
        } catch (Exception | LinkageError e) {
            return defValue;
        }
    }
}
