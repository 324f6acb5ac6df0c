/*
 * Bound service that lets client apps, over AIDL, read stored per-app reply counts and get a
 * one-time callback when new replies arrive. Clients register an IGetReplyCallback keyed by app
 * name. enableNotify installs a NotificationHelper listener and then starts the reply query
 * through Utils. When the listener fires for an app, the callback registered for it is notified
 * only if hasNewReply is true, and the entry is removed either way, so each registration is
 * notified at most once. Counts are read from NewReplyUtil preferences.
 */
package com.customer.feedback.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.customer.feedback.sdk.aidl.IGetReplyCallback;
import com.customer.feedback.sdk.aidl.IQueryService;
import com.customer.feedback.sdk.util.LogUtil;
import com.customer.feedback.sdk.util.NewReplyUtil;
import com.customer.feedback.sdk.util.NotificationHelper;
import com.customer.feedback.sdk.util.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class QueryService extends Service {

    private Timer timer;
    private String logTag = "QueryService";
    private NotificationHelper notificationHelper;
    /**
     * Synchronized because AIDL stub methods run on binder pool threads, possibly at the same time
     * as the listener; registering the same app name again replaces the earlier callback.
     */
    private Map<String, IGetReplyCallback> callbackMap = Collections.synchronizedMap(new HashMap<String, IGetReplyCallback>());

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationHelper = new NotificationHelper(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private IQueryService.Stub binder = new IQueryService.Stub() {

        @Override
        public void enableNotify(String appName) throws RemoteException {
            LogUtil.info(logTag, "enableNotify CALL!");
            // 设置新回复回调
            notificationHelper.setNewReplyCallback(new NotificationHelper.NewReplyCallback() {
                @Override
                public void onNewReply(String appName, int newRepluCount, boolean hasNewReply) {
                    // With no registrations there is nothing to notify or remove, so the listener
                    // returns early.
                    if (null == callbackMap || callbackMap.size() == 0) {
                        return;
                    }
                    if (hasNewReply) {
                        try {
                            LogUtil.debug(logTag, "onNewRelpycallback, mCallbackMap.size=" + callbackMap.size() +
                                    ", num = " + newRepluCount + ", app=" + appName);
                            IGetReplyCallback replyCallback = callbackMap.get(appName);
                            // A RemoteException from a client that has died is swallowed, so
                            // execution still reaches the removal below.
                            if (null != replyCallback)
                                replyCallback.onReplyCallback(newRepluCount);
                        } catch (RemoteException e) {
                        }
                    }
                    // Removal runs even when hasNewReply is false, so a client must register again
                    // to hear about later replies.
                    callbackMap.remove(appName);
                }
            });
            Utils.startQueryNewReply(QueryService.this);
        }

        @Override
        public int getNewReplyCount(String appName) throws RemoteException {
            // Returns 0 when no count has been saved for this app.
            return NewReplyUtil.getAppNewReplyCount(QueryService.this, appName);
        }

        @Override
        public void registerGetReplyCallback(IGetReplyCallback callback, String appName) {
            if (null != callbackMap)
                callbackMap.put(appName, callback);
        }

        @Override
        public void unregisterGetReplyCallback(String appName) {
            if (null == callbackMap || callbackMap.size() == 0)
                return;
            try {
                callbackMap.remove(appName);
            } catch (UnsupportedOperationException e) {
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is only cancelled when it has been set.
        if (timer != null) {
            timer.cancel();
        }
    }

}
