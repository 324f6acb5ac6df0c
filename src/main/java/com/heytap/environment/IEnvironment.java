/*
 * Defines the storage queries that each API-level backend answers, and holds the listener list
 * those backends share through this base class. Backends that watch for volume changes call
 * notifyEnvironmentChanged, which passes the change on to the registered listeners. Registration
 * and notification synchronize on the list itself. DEBUG_LOG is a static switch that all backends
 * read and that OpEnvironment.enableDebug turns on.
 */
package com.heytap.environment;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class IEnvironment {
    static final String TAG = "IEnvironment";
    static boolean DEBUG_LOG = false;

    private final List<IEnvironmentListener> listeners =
            new ArrayList<IEnvironmentListener>();

    void notifyEnvironmentChanged() {
        if (DEBUG_LOG) {
            Log.d(TAG, "performEnvironmentChanged: " + Arrays.toString(listeners.toArray()));
        }
        synchronized (listeners) {
            // Iterating over a snapshot lets a listener unregister itself, or add another, from
            // inside its callback without breaking the loop; callbacks still run while the lock is
            // held.
            for (IEnvironmentListener listener : new ArrayList<IEnvironmentListener>(listeners)) {
                listener.onEnvironmentChanged();
            }
        }
    }

    void registerListener(IEnvironmentListener listener) {
        if (DEBUG_LOG) {
            Log.d(TAG, "registerListener: " + (listener != null ? listener.getClass().getName() :
                    null));
        }
        synchronized (listeners) {
            // Null and already-registered listeners are ignored, so a listener is called at most
            // once per change.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    void unregisterListener(IEnvironmentListener listener) {
        if (DEBUG_LOG) {
            Log.d(TAG, "unregisterListener: " + (listener != null ? listener.getClass().getName() :
                    null));
        }
        synchronized (listeners) {
            if (listener != null && listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    abstract String getInternalSdState(Context context);

    abstract String getInternalSdPath(Context context);

    abstract File getInternalSdFile(Context context);

    abstract boolean isInternalSdMounted(Context context);

    abstract String getExternalSdState(Context context);

    abstract String getExternalSdPath(Context context);

    abstract File getExternalSdFile(Context context);

    abstract boolean isExternalSdMounted(Context context);

    abstract boolean isExternalSdRemoved(Context context);

    abstract List<String> getUsbPaths(Context context);
}
