/*
 * Turns incoming Firebase messages into system notifications, or hands data-only messages to a
 * subclass. handleMessageReceived checks the shared manager context and the message. It then
 * either calls showMessageNotification or the abstract handleDataMessage. showMessageNotification
 * picks a channel id from the data map, creates that channel, builds the notification and posts
 * it. While building, applyClickAction reads the clickActionType key to choose what a tap opens.
 * Each content intent is wrapped in a PendingIntent with the same flags and mirrored to
 * PushAutoTrackHelper hooks. Subclasses supply the small icon resource and data-message handling.
 */
package com.heytap.ups.platforms.upsfcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.heytap.ups.HeyTapUPSManager;
import com.heytap.ups.app.AppIconBitmapHelper;
import com.heytap.ups.app.UriIntentHelper;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Map;
import java.util.Set;

public abstract class HeyTapFirebaseMessagingService extends FirebaseMessagingService {

    private static final String LOG_TAG = "HeyTapFirebaseMessagingService";
    /**
     * Flags shared by every notification content intent (and the tracking hooks that mirror it).
     */
    private static final int CONTENT_PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT
            | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);


    /**
     * The channel id doubles as its visible name. Re-creating a channel with an existing id leaves
     * its user settings in place, so calling this for every message is harmless.
     */
    private void createChannel(Context context, NotificationManager nm, String channelId) {
        //notification channels are required on android version >= 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel(channelId, channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
        }
    }


    /**
     * Assumes message.getNotification() is non-null, which handleMessageReceived guarantees before
     * routing here. Icons and the click action all write into the same builder before build() runs
     * once at the end.
     */
    private Notification buildNotification(Context context, RemoteMessage message, String channelId) {

        Notification.Builder b = new Notification.Builder(context);

        // add channel for android version >= 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b.setChannelId(channelId);
        }


        b.setContentTitle(message.getNotification().getTitle());
        b.setContentText(message.getNotification().getBody());
        b.setTicker(message.getNotification().getBody());

        applyLargeIcon(message, b);

        applySmallIcon(b);

        applyClickAction(context, b, message);
        b.setAutoCancel(true);
        b.setOnlyAlertOnce(true);
        b.setWhen(System.currentTimeMillis());
        b.setShowWhen(true);
        Notification n = b.build();

        return n;
    }

    /**
     * Applies the small icon
     */
    protected void applySmallIcon(Notification.Builder b) {

        // A subclass returning 0 falls back to the platform default icon, because a notification
        // without a small icon is rejected when posted.
        int iconResId = getSmallIconResId();

        if (iconResId != 0) {
            b.setSmallIcon(iconResId);
        } else {
            b.setSmallIcon(android.R.drawable.sym_def_app_icon);
        }
    }

    /**
     * For example, data {channelId: news} yields news. A missing key, null map or empty map yields
     * the default id. A key present with an empty value is returned unchanged.
     */
    private String getChannelId(RemoteMessage message) {
        String channelId = "Heytap_PUSH";
        Map<String, String> data = message.getData();
        if (data != null && data.size() != 0 && data.containsKey("channelId")) {
            channelId = data.get("channelId");
        }
        return channelId;
    }

    /**
     * Resource id of the notification's small icon; 0 selects the platform default.
     */
    protected abstract int getSmallIconResId();

    /**
     * Receives every message that carries no notification payload.
     */
    protected abstract void handleDataMessage(RemoteMessage message);

    /**
     * Apply large icon
     *
     * @param remoteMessage remote message
     * @param b             notification builder
     */
    protected void applyLargeIcon(RemoteMessage remoteMessage, Notification.Builder b) {

        // Without an image URL the builder keeps no large icon and the default style.
        Uri notificationImage = remoteMessage.getNotification().getImageUrl();

        if (notificationImage != null) {
            b.setLargeIcon(AppIconBitmapHelper.getAppLargeBitmap(notificationImage.toString()));
            Bitmap bitmap = AppIconBitmapHelper.getAppLargeBitmap(notificationImage.toString());

            Notification.BigPictureStyle style = new Notification.BigPictureStyle();
            // Clearing the large icon in the expanded style lets only the big picture show when
            // expanded.
            style.bigLargeIcon((Bitmap) null);
            style.bigPicture(bitmap);
            style.setBigContentTitle(remoteMessage.getNotification().getTitle());
            style.setSummaryText(remoteMessage.getNotification().getBody());

            b.setStyle(style);
        }
    }

    /**
     * The channel is created before the notification is built and posted, so on API 26 and above
     * it exists when notify runs.
     */
    public void showMessageNotification(Context context, RemoteMessage remoteMessage) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = getChannelId(remoteMessage);
        createChannel(context, nm, channelId);
        Notification n = buildNotification(context, remoteMessage, channelId);
        showNotification(n, nm);
    }

    /**
     * Copies each data entry into a string Bundle so the opened activity can read push fields as
     * extras. Returns null for a null or empty map. Any exception is logged, and whatever was
     * copied so far is returned.
     */
    private static Bundle buildExtrasBundle(Map<String, String> dataBundle) {
        Bundle sptNotifyBundle = null;
        try {
            if (dataBundle != null && dataBundle.size() > 0) {
                sptNotifyBundle = new Bundle();
                Set<Map.Entry<String, String>> entrys = dataBundle.entrySet();
                for (Map.Entry<String, String> entry : entrys) {
                    sptNotifyBundle.putString(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception ex) {
            HeyTapUPSDebugLogUtils.error("getSptNotificationBundle" + ex.getMessage());
        }
        return sptNotifyBundle;
    }

    /**
     * The context comes from the HeyTapUPSManager singleton, not this service, so nothing is shown
     * until that manager holds one. A null context is reported before a null message; either case
     * logs and returns.
     */
    public void handleMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Context context = HeyTapUPSManager.getInstance().getContext();
        String errorLog = "";
        if (context == null) {
            errorLog = "onMessageReceived context is null ";
        } else if (remoteMessage == null) {
            errorLog = "remoteMessage is null ";
        }

        if (!TextUtils.isEmpty(errorLog)) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, errorLog);
            return;
        }

        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "收到推送 From: " + remoteMessage.getFrom());
        // Check if message contains a Notification payload.
        if (remoteMessage.getNotification() != null) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "收到通知 Message Notification Body: " + remoteMessage.getNotification().getBody());
            showMessageNotification(context, remoteMessage);
        } else {
            // 处理 Data 的透传消息
            handleDataMessage(remoteMessage);
        }
    }

    private void showNotification(Notification notification, NotificationManager manager) {
        // Casting the millisecond clock to int keeps its low 32 bits. Successive posts normally
        // get different ids and do not replace earlier notifications.
        int id = (int) System.currentTimeMillis();
        manager.notify(id, notification);
        PushAutoTrackHelper.onNotify(manager, id, notification);
    }

    /**
     * "1" opens the activity action named in clickActionActivity, and "2" opens clickActionUrl in
     * a browser. Anything else, including a missing key or empty map, opens the app's main action.
     * For example, {clickActionType: "2"} takes the browser path.
     */
    protected void applyClickAction(Context context, Notification.Builder b, RemoteMessage message) {
        Map<String, String> data = message.getData();
        String clickActionType = "";
        if (data != null && data.size() != 0) {
            clickActionType = data.get("clickActionType");
        }


        if (TextUtils.isEmpty(clickActionType)) {
            clickActionType = "0";
        }

        if ("1".equals(clickActionType)) {
            setClickActivityIntent(context, b, message);
        } else if ("2".equals(clickActionType)) {
            setBrowserClickIntent(context, b, message);
        } else {
            setMainActivityIntent(context, b, message);
        }
    }

    /**
     * Builds an implicit intent limited to this app's package, using the action from
     * clickActionActivity or ACTION_MAIN when it is absent. The DEFAULT category is added because
     * implicit activity starts only match filters that declare it.
     */
    private void setClickActivityIntent(Context context, Notification.Builder b, RemoteMessage message) {

        Intent appCustomIntent = new Intent();
        //获取自定义的Activity
        Map<String, String> data = message.getData();
        String clickActionActivity = "";
        if (data != null && data.size() != 0) {
            clickActionActivity = data.get("clickActionActivity");
        }
        if (TextUtils.isEmpty(clickActionActivity)) {
            clickActionActivity = Intent.ACTION_MAIN;
        }
        appCustomIntent.setPackage(context.getPackageName());
        appCustomIntent.setAction(clickActionActivity);
        appCustomIntent.addCategory("android.intent.category.DEFAULT");
        appCustomIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extrasBundle = buildExtrasBundle(message.getData());
        if (extrasBundle != null) {
            appCustomIntent.putExtras(extrasBundle);
        }

        Context ctx = context.getApplicationContext();
        int pendingFlags = CONTENT_PENDING_FLAGS;
        // The hooks get the same context, request code 0, intent and flags as the real getActivity
        // call, so tracking sees exactly what was issued.
        PushAutoTrackHelper.hookIntentGetActivity(ctx, 0,
                appCustomIntent, pendingFlags);
        // PendingIntent matching ignores extras, so notifications with the same action share one
        // PendingIntent. With FLAG_UPDATE_CURRENT, its extras are replaced by the newest message's
        // data.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0,
                appCustomIntent, pendingFlags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, ctx, 0,
                appCustomIntent, pendingFlags);
        b.setContentIntent(pendingIntent);
    }

    /**
     * Same as the custom-activity path but always with ACTION_MAIN. It resolves to an activity in
     * this package whose filter declares MAIN with DEFAULT.
     */
    private void setMainActivityIntent(Context context, Notification.Builder b, RemoteMessage message) {

        Intent appCustomIntent = new Intent();
        appCustomIntent.setPackage(context.getPackageName());
        appCustomIntent.setAction(Intent.ACTION_MAIN);
        appCustomIntent.addCategory("android.intent.category.DEFAULT");
        appCustomIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extrasBundle = buildExtrasBundle(message.getData());
        if (extrasBundle != null) {
            appCustomIntent.putExtras(extrasBundle);
        }

        Context ctx = context.getApplicationContext();
        int pendingFlags = CONTENT_PENDING_FLAGS;
        PushAutoTrackHelper.hookIntentGetActivity(ctx, 0,
                appCustomIntent, pendingFlags);
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0,
                appCustomIntent, pendingFlags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, ctx, 0,
                appCustomIntent, pendingFlags);
        b.setContentIntent(pendingIntent);
    }

    /**
     * UriIntentHelper builds the URI from clickActionUrl and actionParameters. When the data map
     * is empty or no URI results, the method returns and the notification has no content intent.
     */
    protected void setBrowserClickIntent(Context context, Notification.Builder b, RemoteMessage message) {
        Uri uri = null;
        Map<String, String> data = message.getData();
        if (data != null && data.size() != 0) {
            uri = UriIntentHelper.buildUri(data.get("clickActionUrl"), data.get("actionParameters"));
        }
        if (uri == null)
            return;

        HeyTapUPSDebugLogUtils.debug("startBrowserImpl --" + "uri:" + uri.toString());
        Intent appCustomIntent = new Intent(Intent.ACTION_VIEW, uri);
        // With no component set, the system resolves the VIEW intent to any browsable handler.
        appCustomIntent.setComponent(null);
        appCustomIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        int flag;
        // API 24 through 27 use SINGLE_TOP, all others NEW_TASK. For example, API 26 gets
        // SINGLE_TOP and API 29 gets NEW_TASK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < 28) {
            flag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
        } else {
            flag = Intent.FLAG_ACTIVITY_NEW_TASK;
        }

        appCustomIntent.setFlags(flag);

        Context ctx = context.getApplicationContext();
        int pendingFlags = CONTENT_PENDING_FLAGS;
        PushAutoTrackHelper.hookIntentGetActivity(ctx, 0,
                appCustomIntent, pendingFlags);
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0,
                appCustomIntent, pendingFlags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, ctx, 0,
                appCustomIntent, pendingFlags);
        b.setContentIntent(pendingIntent);
    }

}
