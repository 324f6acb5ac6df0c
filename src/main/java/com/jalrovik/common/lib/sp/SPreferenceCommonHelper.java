/*
 * Wraps three private SharedPreferences files behind static getters and setters: a common file
 * used by most methods, a separate H5 file, and a config file that only has an accessor. Every
 * write goes through apply(), so it updates memory at once and reaches disk in the background.
 * Overloads without a Context use AppUtil.getAppContext().
 */
package com.jalrovik.common.lib.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nearme.common.util.AppUtil;
import com.nearme.common.util.DeviceUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Description: 提供通用SP管理功能
 */

public class SPreferenceCommonHelper {
    private static final String TAG = "SPreferenceCommonHelper";
    /**
     * Preference key under which getG0A0DeviceId caches its device id.
     */
    private static final String G0KEY = "G0A0String";

    public static final String KEY_CTA = "kc_1019";

    public static final String KEY_GUID = "KEY_GUID";

    public static final String KEY_OUID = "KEY_OUID";


    /**
     * Looked up on each call; Android caches SharedPreferences instances per file name, so
     * repeated lookups do not reread the file.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences("fsc_1019", Context.MODE_PRIVATE);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSharedPreference(context).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        setBoolean(AppUtil.getAppContext(), key, value);
    }

    /**
     * A missing key reads as false; getInt and getLong likewise default to 0, and getString to
     * null.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreference(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(AppUtil.getAppContext(), key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getSharedPreference(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSharedPreference(context).getInt(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        getSharedPreference(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharedPreference(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreference(context).getString(key, defValue);
    }

    /**
     * A null value removes the key rather than storing anything, so later reads return the
     * caller's default.
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        if (value == null) {
            editor.remove(key).apply();
        } else {
            editor.putString(key, value).apply();
        }
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.remove(key);
        editor.apply();
    }

    public static String getString(String key, String defValue) {
        return getString(AppUtil.getAppContext(), key, defValue);
    }

    public static void setString(String key, String value) {
        setString(AppUtil.getAppContext(), key, value);
    }

    /**
     * Kept in its own file, so clear() and the common getters never touch H5 values.
     */
    public static SharedPreferences getH5SharedPreference(Context context, String packageName) {
        return context.getSharedPreferences("fsc_1019_h5", Context.MODE_PRIVATE);
    }

    public static String getH5String(Context context, String key, String defValue) {
        return getH5String(context, key, defValue, null);
    }

    public static String getH5String(Context context, String key, String defValue, String pkg) {
        return getH5SharedPreference(context, pkg).getString(key, defValue);
    }

    public static void setH5String(Context context, String key, String value) {
        setH5String(context, key, value, null);
    }

    public static void setH5String(Context context, String key, String value, String pkg) {
        SharedPreferences.Editor editor = getH5SharedPreference(context, pkg).edit();
        if (value == null) {
            editor.remove(key).apply();
        } else {
            editor.putString(key, value).apply();
        }
    }

    /**
     * A third file; no getter or setter here reads or writes it.
     */
    public static SharedPreferences getConfigSharedPreference(Context context) {
        return context.getSharedPreferences("fsc_1019_config", Context.MODE_PRIVATE);
    }

    /**
     * Returns the cached id when present; otherwise it asks DeviceUtil.getIMEI and caches the
     * answer. A null answer makes setString remove the key, so the next call asks again. An empty
     * answer is stored but still counts as missing, so it is also retried on each call.
     */
    public static String getG0A0DeviceId() {
        String deviceId = SPreferenceCommonHelper.getString(G0KEY, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtil.getIMEI(AppUtil.getAppContext());
            SPreferenceCommonHelper.setString(G0KEY, deviceId);
        }
        return deviceId;
    }

    public static void setStringSet(Context context, String key, Set<String> values) {
        getSharedPreference(context).edit().putStringSet(key, values).apply();
    }

    public static HashSet<String> getStringSet(Context context, String key, Set<String> defValues) {
        // When the key is absent, the given defValues set itself comes back.
        Set<String> stringSet = getSharedPreference(context).getStringSet(key, defValues);
        return (HashSet<String>) stringSet;
    }

    /**
     * Empties only the common file, which also drops remote config copied in by ConfigHelper until
     * its next pass; the H5 and config files are untouched.
     */
    public static void clear() {
        SharedPreferences.Editor editor = getSharedPreference(AppUtil.getAppContext()).edit();
        editor.clear();
        editor.apply();
    }
}
