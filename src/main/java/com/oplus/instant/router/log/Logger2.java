package com.oplus.instant.router.log;

import android.util.Log;

/**
 * Debug log of the instant router.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void d(String tag, Throwable throwable) {
        Log.d(tag, "", throwable);
    }
}
