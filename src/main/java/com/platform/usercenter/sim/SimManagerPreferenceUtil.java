/*
 * Stores SIM-related flags in a private SharedPreferences file whose name is the app's package
 * name plus a suffix from UCSystemInfoXor8Provider. Two keys carry meaning here: whether the
 * device is dual-SIM, and which mobile platform code was recorded. The rest are typed get and set
 * wrappers. Every setter writes with commit(), which writes to disk synchronously on the calling
 * thread, and getters fall back to null, false or 0 when a key is missing.
 */
package com.platform.usercenter.sim;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.usercenter.basic.provider.UCSystemInfoXor8Provider;

class SimManagerPreferenceUtil {
    public static final String SP_NAME_MOBILE_PLATFORM = "sp_name_mobile_platform";
    public static final String SP_NAME_MOBILE_IS_DOUBLE_SIM = "sp_name_is_double_sim";
    /**
     * Platform codes; getMobileFlatForm returns 0 when nothing was stored, which equals neither
     * code.
     */
    public static int STATISTICS_PLATFORM_MTK = 1;
    public static int STATISTICS_PLATFORM_QUALCOMM = 2;//高通
    /**
     * False until setIsDoubleSim has stored a value.
     */
    public static boolean isDoubleSim(Context context) {
        return getBoolean(context, SP_NAME_MOBILE_IS_DOUBLE_SIM, false);
    }

    public static void setIsDoubleSim(Context context, boolean exist) {
        setBoolean(context, SP_NAME_MOBILE_IS_DOUBLE_SIM, exist);
    }

    public static int getMobileFlatForm(Context context) {

        return getInt(context, SP_NAME_MOBILE_PLATFORM);
    }

    public static void setMobileFlatForm(Context context, int exist) {
        setInt(context, SP_NAME_MOBILE_PLATFORM, exist);
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * A missing key returns defaultValue; the two-argument form passes null.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void setLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    /**
     * The file is opened on each call with MODE_PRIVATE, so only this app can read it, and every
     * getter and setter uses this same name.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + UCSystemInfoXor8Provider.getPropertyDoublesimPreferenceXor8(),
                Context.MODE_PRIVATE);
    }
}
