package com.oppo.store.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.store.base.core.util.RxBus;
import com.oppo.store.R;
import com.oppo.store.util.NotificationManagerHelper;

/**
 * What the store does with a message that its push services receive. A pass-through message goes to the app's
 * listeners on the RxBus ("received_push_penetrate": the global notification's drop-down); a message for the app
 * to show is posted as a notification that opens its link through the app's route action (as a push link does).
 */
public class StorePushModel {

    private static final String ACTION_ROUTE = "com.oppo.store.action.ROUTE";

    /** Hands the pass-through message to the app's listeners. */
    public void onPushReceived(Context context, DataMessage message) {
        RxBus.get().post(new RxBus.Event("received_push_penetrate", message));
    }

    /** Shows the message as a notification; tapping it opens {@code link}. */
    public void handlePushMessage(Context context, String title, String content, String link) {
        Intent intent = new Intent(ACTION_ROUTE);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", link);
        // Each message its own id and request code, so that an earlier notification keeps its own link.
        int id = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, NotificationManagerHelper.CHANNEL_ID)
                .setSmallIcon(R.drawable.store_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        NotificationManagerHelper.showNotification(context, id, notification);
    }
}
