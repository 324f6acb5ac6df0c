/*
 * Routes package-manager install results to per-install observers through one lazily created,
 * static EventResultDispatcher. Callers allocate an id and register an observer under it. Each
 * broadcast arriving in onReceive is then handed to that dispatcher. Because the dispatcher is
 * static, every receiver instance, including one the system creates, reaches the same
 * registrations.
 */
package com.heytap.upgrade.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Receiver for a single event result from the package manager.
 */
public class InstallEventReceiver extends BroadcastReceiver {

    private static final Object lock = new Object();
    private static EventResultDispatcher dispatcher;

    /**
     * Register the id and the observer that should be called for its result.
     */
    static int register(@NonNull Context context,
            int id,
            @NonNull EventResultDispatcher.EventResultObserver observer)
            throws EventResultDispatcher.OutOfIdsException {
        return getDispatcher().addObserver(id, observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        getDispatcher().onEventReceived(context, intent);
    }

    static int allocateId() throws EventResultDispatcher.OutOfIdsException {
        return getDispatcher().getNewId();
    }

    static void unregister(@NonNull Context context,
            int id) {
        getDispatcher().removeObserver(id);
    }

    
    @NonNull
    private static EventResultDispatcher getDispatcher() {
        // Only creation is guarded by the lock, so concurrent first calls create a single
        // dispatcher; once set, the field is returned directly.
        synchronized (lock) {
            if (dispatcher == null) {
                dispatcher = new EventResultDispatcher();
            }
        }

        return dispatcher;
    }
}
