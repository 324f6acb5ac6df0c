/*
 * Exposes one process-wide DataSharedWrapper through a singleton. Calls that can bind to the
 * remote service and wait for it are kept off the main thread. The methods that reach ensureBound
 * in the wrapper check the thread first, because they can block for up to 3 seconds. isInstalled,
 * getVersionName, unbind and setLogEnabled skip that check.
 */
package com.heytap.browser.datamigration.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

public class DataSharedHelper implements IDataSharedSDK {
    private static final DataSharedHelper INSTANCE = new DataSharedHelper();
    private final DataSharedWrapper wrapper = new DataSharedWrapper();

    /**
     * Throws only when the current looper is the main looper, so a worker thread with its own
     * looper passes. Waiting on the main thread would also stall ServiceConnection callbacks,
     * since Android delivers them there, and the wait would run its full timeout.
     */
    private void checkNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Can't run on main thread !");
        }
    }

    private DataSharedHelper() {
    }

    public static DataSharedHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void unbind(Context context) {
        wrapper.unbind(context);
    }

    @Override
    public boolean isInstalled(Context context) {
        return wrapper.isInstalled(context);
    }

    @Override
    public Uri getFilePath(Context context, String path) {
        checkNotMainThread();
        return wrapper.getFilePath(context, path);
    }

    @Override
    public boolean deleteAllFiles(Context context) {
        checkNotMainThread();
        return wrapper.deleteAllFiles(context);
    }

    @Override
    public boolean isFileExists(Context context, String path) {
        checkNotMainThread();
        return wrapper.isFileExists(context, path);
    }

    @Override
    public boolean deleteFile(Context context, String path) {
        checkNotMainThread();
        return wrapper.deleteFile(context, path);
    }

    @Override
    public String getVersionName(Context context) {
        return wrapper.getVersionName(context);
    }

    @Override
    public String getDeviceMessage(Context context, int what) {
        checkNotMainThread();
        return wrapper.getDeviceMessage(context, what);
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        wrapper.setLogEnabled(enabled);
    }

    @Override
    public void setDebug(Context context, boolean debug) {
        checkNotMainThread();
        wrapper.setDebug(context, debug);
    }
}
