/*
 * Keeps this app's Android notification channels in a fixed set and posts notifications through
 * them. unifyChannel deletes channels whose ids are the app label or another package name, then
 * creates five channels with their own ids, names and importance, grouped under one channel group
 * on API 28 and later. get schedules that refresh on a worker thread and hands back the manager,
 * while notify runs it synchronously before posting and then reports the post to analytics
 * tracking. Two deprecated builder helpers preset title, text, auto-cancel, icon and defaults on
 * the unified channel.
 */
package com.platform.usercenter.newcommon.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.notification.R;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationHelper {

    public static final int NOTIFY_FOREGROUND_ID = 4096;
    //默认推送通道ID
    public static final String SYSTEM_DEFAULT_ID = "Heytap PUSH";
    //统一通知通道ID
    public static final String UNIFY_CHANNEL_ID = "usercenter";
    //我的 $brand 的推送通道ID
    private static String PUSH_CHANNEL_ID = "我的 " + UCCommonXor8Provider.getBrandGreenUppercase();
    //锁屏广告的通知通道ID
    private static String GUARD_LOCK_ID = "usercenter_lock_screen_channel_id";
    //常驻通知的通道ID
    public static final String FOREGROUND_NOTIFICATION_ID = "UC Foreground Service";

    /**
     * Every channel made by createChannel joins this group, but only on API 28 and later.
     */
    public static final String CHANNEL_GROUP_ID = "usercenter_group";

    //region Channel

    public static String getChannelName(Context context) {
        // The app's label, looked up from its own package name.
        return ApkInfoHelper.getAppName(context, context.getPackageName());
    }

    /**
     * Yields the same label as getChannelName; it is one of the ids delectOldChannel removes.
     */
    private static String getOldLocalChannelId(Context context) {
        return ApkInfoHelper.getAppName(context, context.getPackageName());
    }

    public static NotificationManager get(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The refresh runs asynchronously, so a caller that posts right after get may do so before
        // the channels are recreated; notify avoids this by refreshing on its own thread first.
        BackgroundExecutor.runOnWorkThread(() -> unifyChannel(context));
        return nm;
    }

    /**
     * Removes channels whose ids are the app label or the package name given by
     * UCCommonXor8Provider; unifyChannel calls this before createNewChannel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void delectOldChannel(Context context, NotificationManager notificationManager) {
        //账户module的旧通道ID
        String oldChannelId = getOldLocalChannelId(context);
        notificationManager.deleteNotificationChannel(oldChannelId);

        notificationManager.deleteNotificationChannel(ApkInfoHelper.getAppName(context, context.getPackageName()));

        notificationManager.deleteNotificationChannel(UCCommonXor8Provider.getUCPackageName());
    }


    /**
     * Creates the unified, push, lock-screen, foreground and default channels, with ids from the
     * constants and display names from the app label or string resources. Calling
     * createNotificationChannel again with an existing id updates that channel instead of adding a
     * duplicate, so repeated refreshes are tolerated.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNewChannel(Context context, NotificationManager notificationManager) {
        //统一通知的通道
        createChannel(context, notificationManager, ApkInfoHelper.getAppName(context, context.getPackageName()),
                UNIFY_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
        //我的通知的渠道
        createChannel(context, notificationManager, context.getString(R.string.notificaiton_channel_push),
                PUSH_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
        //闲时广告的通知的渠道
        createChannel(context, notificationManager, context.getString(R.string.notificaiton_channel_lock_screen),
                GUARD_LOCK_ID, NotificationManager.IMPORTANCE_DEFAULT);
        //常驻通知的通道名称
        createChannel(context, notificationManager, context.getString(R.string.notificaiton_channel_foreground),
                FOREGROUND_NOTIFICATION_ID, NotificationManager.IMPORTANCE_HIGH);
        //默认通道名称
        createChannel(context, notificationManager, context.getString(R.string.notificaiton_channel_default),
                SYSTEM_DEFAULT_ID, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Builds one channel with the given id, name and importance and registers it with the manager.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel(Context context, NotificationManager notificationManager,
                                      String name, String channelId, int importance) {
        NotificationChannel androidChannel = new NotificationChannel(channelId,
                name, importance);
        androidChannel.setDescription("");
        androidChannel.setName(name);
        // Grouping is gated on API 28 because createChannelGroup relies on
        // getNotificationChannelGroup, which that level introduced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            createChannelGroup(notificationManager);
            androidChannel.setGroup(CHANNEL_GROUP_ID);
        }
        notificationManager.createNotificationChannel(androidChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private static void createChannelGroup(NotificationManager notificationManager) {
        // The group is created only when absent, so the five createChannel calls of one refresh
        // register it once.
        if (notificationManager.getNotificationChannelGroup(CHANNEL_GROUP_ID) == null) {
            NotificationChannelGroup channelGroup =
                    new NotificationChannelGroup(CHANNEL_GROUP_ID, PUSH_CHANNEL_ID);
            notificationManager.createNotificationChannelGroup(channelGroup);
        }
    }

    /**
     * 统一账户module的通知通道：删除旧通道后重新创建
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void unifyChannel(Context context) {
        // Channels exist only from API 26, so older devices skip the whole refresh.
        if (!Version.hasO()) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification service means no channels to manage; the method returns quietly.
        if (notificationManager == null) {
            return;
        }
        delectOldChannel(context, notificationManager);
        createNewChannel(context, notificationManager);
    }

    //endregion Channel


    //region Notification

    public static void notify(Context context, int id, Notification notification) {
        // The channels are refreshed synchronously so that they exist before the notification is
        // posted; every notify repeats the delete-and-recreate work.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        unifyChannel(context);
        nm.notify(id, notification);
        // Reports the posted notification, with its id, to the analytics push tracking helper.
        PushAutoTrackHelper.onNotify(nm, id, notification);
    }

    @Deprecated
    public static Notification.Builder getBuilder(Context context, String title,
                                                  String message, int smallIconId, int defaults, boolean autoCancel) {
        Notification.Builder builder;
        // Channel ids exist from API 26; older platforms use the constructor without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, UNIFY_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setAutoCancel(autoCancel);
        builder.setContentTitle(title);
        builder.setContentText(message);
        // Zero is treated as not provided, leaving the builder without a small icon; the caller
        // must set one before posting, since the system rejects notifications lacking it.
        if (smallIconId != 0) {
            builder.setSmallIcon(smallIconId);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        return builder;
    }

    @Deprecated
    public static NotificationCompat.Builder getBuilderCompat(Context context, String title,
                                                              String message, int smallIconId, int defaults, boolean autoCancel) {
        // The compat builder accepts the channel id on every API level and ignores it below 26, so
        // no version branch is needed.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, UNIFY_CHANNEL_ID);
        builder.setAutoCancel(autoCancel);
        builder.setContentTitle(title);
        builder.setContentText(message);
        if (smallIconId != 0) {
            builder.setSmallIcon(smallIconId);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        return builder;
    }

    //endregion Notification


}
