/*
 * Every key of this class and its subclasses lives in one private SharedPreferences file. The file
 * is opened through the application context on each call. A null context makes a getter return its
 * default and a setter do nothing. Writes use apply(), so a read right after a write already sees
 * the new value.
 */
package com.platform.usercenter.tools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The user centre's common preferences (one app-private file): plain typed reads with defaults and
 * writes that apply in the background.
 */
public class SPreferenceCommonHelper {

    private static final String PREFS_NAME = "usercenter_common_preferences";

    /** Only static members; subclasses (PublicSPreference, UCSPHelper) add named keys. */
    protected SPreferenceCommonHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        // The application context opens the same file whichever activity or service is passed in.
        // The context must not be null, so the public methods check it before calling here.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context == null ? defaultValue : prefs(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (context != null) {
            prefs(context).edit().putBoolean(key, value).apply();
        }
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context == null ? defaultValue : prefs(context).getLong(key, defaultValue);
    }

    public static void setLong(Context context, String key, long value) {
        if (context != null) {
            prefs(context).edit().putLong(key, value).apply();
        }
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "". Only the three-argument form can return null, and only when
        // null is passed as its default.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context == null ? defaultValue : prefs(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    /** A copy of the stored set, or defaultValue when none is stored. */
    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // Asking with a null default tells a missing key apart from an empty stored set. An empty
        // stored set comes back as an empty copy, not as defaultValue.
        Set<String> stored = prefs(context).getStringSet(key, null);
        // Callers get their own copy, so changing it does not touch the set the preferences object
        // holds.
        return stored == null ? defaultValue : new HashSet<>(stored);
    }

    /** Stores the values as a set (null removes the key). */
    public static void setStringSet(Context context, String key, Collection<String> values) {
        if (context == null) {
            return;
        }
        if (values == null) {
            // After removal, getStringSet returns the caller's default again.
            prefs(context).edit().remove(key).apply();
        } else {
            // The values are copied into a HashSet, so duplicates collapse (["a","a","b"] is
            // stored as {"a","b"}). Later changes to the caller's collection do not reach the
            // stored value.
            prefs(context).edit().putStringSet(key, new HashSet<>(values)).apply();
        }
    }
}
