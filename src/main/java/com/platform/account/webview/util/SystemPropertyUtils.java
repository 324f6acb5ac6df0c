package com.platform.account.webview.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties) by reflection. */
public final class SystemPropertyUtils {

    private SystemPropertyUtils() {
    }

    /** The property's value, or the default when it is unset, empty or unreadable. */
    public static String get(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defValue);
            return TextUtils.isEmpty(value) ? defValue : value;
        } catch (Throwable e) {
            return defValue;
        }
    }
}
