/*
 * Turns the system's close-dialogs broadcast into home-key callbacks for registered listeners. The
 * first registration creates and registers a single receiver, and later ones only add listeners.
 * Removing the last listener unregisters it. The register methods and the snapshot in onReceive
 * all lock on the helper, which guards both the list and the receiver field.
 */
package com.oppo.store.service.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the home key is pressed (the system closes its dialogs with the
 * reason "homekey").
 */
public class HomeKeyDispacherHelper {
    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";

    public interface HomeKeyDispatcherListener {
        void onHomeKeyPress();
    }

    private final Context mContext;
    private final List<HomeKeyDispatcherListener> mListeners = new ArrayList<>();
    private BroadcastReceiver mReceiver;

    public HomeKeyDispacherHelper(Context context) {
        // With the application context, the receiver registration doesn't reference the caller's
        // activity; the given context is used only when there is none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized void registerHomeKeyPress(HomeKeyDispatcherListener listener) {
        // Null and duplicate listeners are not added, but the receiver is still registered on a
        // first call with null.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (SYSTEM_HOME_KEY.equals(intent.getStringExtra(SYSTEM_REASON))) {
                        List<HomeKeyDispatcherListener> listeners;
                        synchronized (HomeKeyDispacherHelper.this) {
                            // Listeners are copied under the lock and called outside it, so a
                            // listener can unregister itself in its callback without changing the
                            // list being iterated.
                            listeners = new ArrayList<>(mListeners);
                        }
                        for (HomeKeyDispatcherListener l : listeners) {
                            l.onHomeKeyPress();
                        }
                    }
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    public synchronized void unRegisterHomeKeyPress(HomeKeyDispatcherListener listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mReceiver != null) {
            try {
                // unregisterReceiver throws when the receiver isn't registered. That exception is
                // swallowed, and the field is cleared either way, so a later register starts
                // again.
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
            mReceiver = null;
        }
    }
}
