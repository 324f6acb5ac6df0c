package com.heytap.store.base.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings pages of the app.
 */
public class GotoSettingsUtil {

    private static void start(Context context, Intent intent) {
        if (context == null) return;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // the system has no such page
        }
    }

    /** The app's details page (permissions, notifications, storage). */
    public static void goIntentSetting(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /** Where the app's permissions are granted: its details page. */
    public static void goToPermission(Context context) {
        goIntentSetting(context);
    }

    /** The app's notification settings. */
    public static void goToSettings(Context context) {
        FirstInNotifyUtil.goToSettings(context);
    }
}
