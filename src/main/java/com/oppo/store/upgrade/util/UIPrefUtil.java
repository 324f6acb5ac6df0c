package com.oppo.store.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Prompt record of the upgrade UI, kept in its own preferences file: the version code last seen
 * by the check, how many times its dialog has been shown, and the day (yyyyMMdd) of the last
 * dialog. UpgradeMonitorService reads it to choose between the dialog and a notification.
 */
public class UIPrefUtil {
    private static final String PREF_NAME = "upgrade_ui_pref";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_PROMPT_COUNT = "prompt_count";
    private static final String KEY_PROMPT_DATE = "prompt_date";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getVersionCode(Context context) {
        return prefs(context).getInt(KEY_VERSION_CODE, 0);
    }

    public static void setVersionCode(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public static int getPromptCount(Context context) {
        return prefs(context).getInt(KEY_PROMPT_COUNT, 0);
    }

    public static void setPromptCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_PROMPT_COUNT, count).apply();
    }

    public static String getPromptDate(Context context) {
        return prefs(context).getString(KEY_PROMPT_DATE, "");
    }

    public static void setPromptDate(Context context, String date) {
        prefs(context).edit().putString(KEY_PROMPT_DATE, date).apply();
    }

    /**
     * A new version starts with no dialog shown yet: count 0 and no last date.
     */
    public static void resetPromptRecord(Context context) {
        prefs(context).edit().remove(KEY_PROMPT_COUNT).remove(KEY_PROMPT_DATE).apply();
    }
}
