/*
 * Keeps the dual-SIM flag and a platform code in a private SharedPreferences file named after the
 * app package, and wraps typed reads and writes around it. Every call reopens the preferences
 * through getSharedPreferences. Setters use commit(), which writes synchronously and blocks the
 * caller until the write finishes. Getters without a default return false, 0, 0 or null when the
 * key is missing.
 */
package com.nearme.common.sim;

import android.content.Context;
import android.content.SharedPreferences;

public class SimManagerPreferenceUtils {

    private static final String SP_NAME_SUFFIX = "doublesim_preference";
    /**
     * 是否双卡
     */
    public final static String SP_NAME_MOBILE_IS_DOUBLE_SIM = "sp_name_is_double_sim";
    /**
     * 当前手机的平台
     */
    public final static String SP_NAME_MOBILE_PLATFORM = "sp_name_mobile_platform";
    /**
     * 平台定义，1为mtk平台，2为高通平台
     */
    public static int STATISTICS_PLATFORM_MTK = 1;
    /**
     * These are codes for SP_NAME_MOBILE_PLATFORM; getMobileFlatForm returns 0 when nothing is
     * stored, and 0 matches neither code.
     */
    public static int STATISTICS_PLATFORM_QUALCOMM = 2;

    /**
     * 取得对应的SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // There is no separator, so "com.example.app" becomes
        // "com.example.appdoublesim_preference".
        String name = context.getPackageName() + SP_NAME_SUFFIX;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false, so an unknown device is treated as single-SIM.
        return getBoolean(context, key, false);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static int getMobileFlatForm(Context context) {
        return getInt(context, SP_NAME_MOBILE_PLATFORM);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent.
        return getString(context, key, null);
    }

    public static boolean isDoubleSim(Context context) {
        return getBoolean(context, SP_NAME_MOBILE_IS_DOUBLE_SIM);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // commit() returns a success flag, which is ignored here.
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void setInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void setIsDoubleSim(Context context, boolean isDoubleSim) {
        setBoolean(context, SP_NAME_MOBILE_IS_DOUBLE_SIM, isDoubleSim);
    }

    public static void setLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void setMobileFlatForm(Context context, int mobileFlatForm) {
        setInt(context, SP_NAME_MOBILE_PLATFORM, mobileFlatForm);
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

}
