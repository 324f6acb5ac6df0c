/*
 * Relays payment-result broadcasts to one listener. register stores the listener and, while not
 * yet registered, subscribes this receiver to the same three actions both through
 * LocalBroadcastManager and through the context, so a broadcast sent either way reaches onReceive.
 * unregister removes both registrations and clears the listener. Callers should pass the same
 * context to both methods.
 */
package com.oppo.store.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.platform.tools.LogUtils;

public class HeytapPayResultReceiver extends BroadcastReceiver {

    public static final String  INSTALLMENT_SUCCESS_ACTION = "installmentSuccess";

    public static final String ORDER_AUDITING_ACTION = "orderAutiting";

    public static final String PAGE_FINISH_ACTION = "pageFinish";

    /**
     * Guards against double registration: a second register call only replaces the listener.
     */
    private boolean registered = false;
    public OnHeytapPayResultListener listener;
    /**
     * 注册本地广播和系统广播
     */
    public void register(Context context, OnHeytapPayResultListener listener) {
        this.listener = listener;
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(INSTALLMENT_SUCCESS_ACTION);
            intentFilter.addAction(ORDER_AUDITING_ACTION);
            intentFilter.addAction(PAGE_FINISH_ACTION);
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(this, intentFilter);
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction(INSTALLMENT_SUCCESS_ACTION);
            intentFilter2.addAction(ORDER_AUDITING_ACTION);
            intentFilter2.addAction(PAGE_FINISH_ACTION);
            // The global registration uses its own filter with the same actions, so broadcasts
            // sent outside the local manager are also delivered.
            context.registerReceiver(this, intentFilter2);
            registered = true;
        }
    }

    /**
     * 撤销注册的广播
     */
    public void unregister(Context context) {
        if (registered) {
            LocalBroadcastManager.getInstance(context)
                    .unregisterReceiver(this);
            // This must be the context passed to register, because Android rejects unregistering a
            // receiver that was never registered on it.
            context.unregisterReceiver(this);
            registered = false;
        }
        // The listener is cleared even when nothing was registered, so any later broadcast is
        // dropped.
        this.listener = null;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        LogUtils.INSTANCE.log("HeytapPayResultReceiver", "onReceive: pay state = "+intent.getAction());
        String intentAction = intent.getAction();
        // With no listener every action is ignored, including page finish, so no activities are
        // closed.
        if (listener != null) {
            if (INSTALLMENT_SUCCESS_ACTION.equals(intentAction)) {
                listener.onInstallmentSuccess();
            } else if (ORDER_AUDITING_ACTION.equals(intentAction)) {
                listener.onOrderAuditing();
            } else if (PAGE_FINISH_ACTION.equals(intentAction)) {
                // The exit flag is set before all activities are finished, and the listener is
                // told only afterwards.
                ActivityCollectionManager.Companion.getInstance().setIsExitApplication(true);
                ActivityCollectionManager.Companion.getInstance().finishAllActivities();
                listener.onFinish();
            }
        }
    }

    public interface OnHeytapPayResultListener {

        void onInstallmentSuccess();

        void onOrderAuditing();

        void onFinish();
    }
}
