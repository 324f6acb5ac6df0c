/*
 * Deprecated singleton kept for its API shape. createInstance2 must run first, with a non-null
 * context; until then obtainInstance throws IllegalStateException. Both methods lock on one static
 * object. sync flushes the wrapped CookieManager, and the other sync controls do nothing.
 */
package com.heytap.tbl.webkit;

import android.content.Context;

@Deprecated
public final class CookieSyncManager extends SyncManagerBase {
    private static final Object lock = new Object();

    /**
     * Set only by markInitialized and never cleared, so one successful createInstance2 unlocks
     * obtainInstance for the rest of the process.
     */
    private static boolean initialized = false;

    private static CookieSyncManager instance = null;

    private CookieSyncManager() {
        super(null, null);
    }

    private static void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException(
                    "CookieSyncManager::createInstance() needs to be called before CookieSyncManager::getInstance()");
        }
    }

    static void markInitialized() {
        initialized = true;
    }

    /**
     * @return The singleton CookieSync instance
     */
    public static CookieSyncManager obtainInstance() {
        // Holding the lock makes the null check and the creation one step, so concurrent callers
        // all get the same instance.
        synchronized (lock) {
            ensureInitialized();
            if (instance == null) {
                instance = new CookieSyncManager();
            }
            return instance;
        }
    }

    /**
     * Singleton API for creating the CookieSync instance after the application context is
     * available
     *
     * @param context applicaton context
     * @see #obtainInstance()
     */
    public static CookieSyncManager createInstance2(Context context) {
        // obtainInstance takes the same lock again; Java monitors are reentrant, so the nested
        // call does not block.
        synchronized (lock) {
            // The context is only checked for null; it is not stored or used.
            if (context == null) {
                throw new IllegalArgumentException("Invalid context argument");
            }
            markInitialized();
            return obtainInstance();
        }
    }

    @Deprecated
    @Override
    public void sync() {
        // Writes cookies out through the wrapped CookieManager's flush.
        CookieManager.getWrappedInstance().flush();
    }

    @Deprecated
    @Override
    public void resetSync() {
    }

    @Deprecated
    @Override
    public void startSync() {
    }

    @Deprecated
    @Override
    public void stopSync() {
    }
}
