package com.oplus.accountsdk.open.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The open account core's small key-value store (app-private shared preferences): hashes and
 * flags of the signed-in state and a few header values. Every writer takes the value first and the
 * key second.
 */
public final class AcOpenCoreShareUtil {

    private static final String PREFS_NAME = "ac_open_core_share";

    private AcOpenCoreShareUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String value, String key) {
        if (context == null || key == null) {
            return;
        }
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveValue(Context context, String value, String key) {
        putString(context, value, key);
    }

    public static void saveSetting(Context context, String value, String key) {
        putString(context, value, key);
    }

    public static void saveStringCache(Context context, String value, String key) {
        putString(context, value, key);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null || key == null) {
            return defaultValue;
        }
        return prefs(context).getString(key, defaultValue);
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        prefs(context).edit().clear().apply();
    }
}
