/*
 * Reports screen-on, screen-off and unlock to a single listener. start stores the listener,
 * registers a receiver for the three system broadcasts on the given context, and then reports the
 * current screen state right away. That way the listener learns the initial state without waiting
 * for a broadcast. stop unregisters that receiver, so it belongs after a start on the same
 * instance.
 */
package com.oppo.store.qr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {
    private final Context context;
    private final ScreenBroadcastReceiver receiver;
    private ScreenStateListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenBroadcastReceiver();
    }

    /**
     * Asks PowerManager whether the screen is on and forwards onScreenOn or onScreenOff.
     * onUserPresent comes only from the receiver, never from here.
     */
    private void notifyScreenState() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 屏幕状态广播接收器
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // The listener is called without a null check; this relies on start having set it
            // before registering the receiver.
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                listener.onUserPresent();
            }
        }
    }

    public void start(ScreenStateListener listener) {
        this.listener = listener;
        registerReceiver();
        notifyScreenState();
    }

    public void stop() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so call this once for each start.
        context.unregisterReceiver(receiver);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onUserPresent();

        void onScreenOff();
    }
}
