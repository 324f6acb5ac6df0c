/*
 * Keeps new-reply counts in the private SharedPreferences file "newReplyCount": one global value
 * under "count" and per-app values under appName + "_count", so the app "notes" uses the key
 * "notes_count". Both readers return 0 when no value has been stored. Both writers use commit,
 * which writes to disk synchronously and blocks the caller.
 */
package com.customer.feedback.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NewReplyUtil {
    private static final String PREFS_NAME = "newReplyCount";

    public static int getNewReplyCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getInt("count", 0);
    }

    public static int getAppNewReplyCount(Context context, String appName) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(appName + "_count", 0);
    }

    public static void saveNewReplyCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("count", count);
        // The boolean result of commit is ignored; because the write is synchronous, later reads
        // in this process see the new value.
        editor.commit();
    }

    public static void saveAppNewReplyCount(Context context, int count, String appName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(appName + "_count", count);
        editor.commit();
    }
}
