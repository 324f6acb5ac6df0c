// Stand-in for the offline-package SDK (com.braratra.offlinepkg, not served by any registry): its logcat logger; debug lines only when debug is on.
package com.braratra.offlinepkg.service.log;

import android.util.Log;

public class DefaultLogger implements ILogger {
    private boolean debug;

    @Override
    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    @Override
    public void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
