package com.jalrovik.util;

import java.lang.reflect.Method;

/**
 * Reads a system property of the device (android.os.SystemProperties, which apps reach only by
 * reflection). BrandUtil keeps the answer as the device's brand.
 */
public final class AltIdInterface {

    private AltIdInterface() {
    }

    /**
     * The property's value, or def when it is unset or can't be read.
     */
    public static String getValue(String key, String def) throws Exception {
        Class<?> clazz = Class.forName("android.os.SystemProperties");
        Method get = clazz.getMethod("get", String.class, String.class);
        Object value = get.invoke(null, key, def);
        return value == null ? def : (String) value;
    }
}
