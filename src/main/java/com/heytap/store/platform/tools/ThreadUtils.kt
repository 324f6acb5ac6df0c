/*
 * Checks whether the caller is on the main thread and runs work there through one lazily created
 * main-looper Handler.
 */
package com.heytap.store.platform.tools

import android.os.Handler
import android.os.Looper

/**
 * Main-thread helpers.
 */
object ThreadUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        // On the main thread the runnable runs at once, before this call returns.
        if (isMainThread()) runnable.run() else handler.post(runnable)
    }

    @JvmStatic
    fun runOnUiThreadDelayed(runnable: Runnable, delayMillis: Long) {
        // This always posts, even when called from the main thread.
        handler.postDelayed(runnable, delayMillis)
    }
}
