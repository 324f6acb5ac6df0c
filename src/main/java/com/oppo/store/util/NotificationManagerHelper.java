package com.oppo.store.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Notifications of the store app. The app posts its own notifications (app upgrade progress, push messages)
 * on the "com.oppo.store.push02" channel, which is created at start.
 */
public class NotificationManagerHelper {

    /** Channel of the app's own notifications (upgrade download and install, push messages). */
    public static final String CHANNEL_ID = "com.oppo.store.push02";
    private static final String CHANNEL_NAME = "Store";

    private NotificationManagerHelper() {
    }

    /** Creates the app's notification channels (Android O and later; creating one again is harmless). */
    public static void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = manager(context);
        if (manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
    }

    /** Posts notification under id (and tag null). */
    public static void showNotification(Context context, int id, Notification notification) {
        NotificationManager manager = manager(context);
        if (manager != null && notification != null) {
            manager.notify(id, notification);
        }
    }

    /** Removes the notification posted under tag and id. */
    public static void cancelNotification(Context context, int id, String tag) {
        NotificationManager manager = manager(context);
        if (manager != null) {
            manager.cancel(tag, id);
        }
    }

    private static NotificationManager manager(Context context) {
        return context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
