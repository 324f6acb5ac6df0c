package com.heytap.store.base.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification permission prompt of the first start (and of each new version).
 */
public class FirstInNotifyUtil {

    /** The prompt was shown. */
    public static final String APP_SHOW_NOTIFY = "app_show_notify";
    /** Version code that last showed the prompt. */
    public static final String APP_VERSION_CODE = "app_version_code";

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void saveVersion(Context context) {
        SpUtil.pubIntegerOnBackground(APP_VERSION_CODE, DeviceInfoUtil.getVersionCode(context));
    }

    /** Opens the app's notification settings (its details page before Android O). */
    public static void goToSettings(Context context) {
        if (context == null) return;
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no settings page for it on this system
        }
    }
}
