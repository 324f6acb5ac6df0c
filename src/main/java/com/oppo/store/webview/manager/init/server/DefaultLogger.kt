package com.oppo.store.webview.manager.init.server

import android.util.Log

/**
 * Writes to logcat; debug lines only when debug is on (off by default).
 */
class DefaultLogger : ILogger {
    private var debug = false

    override fun setDebug(isDebug: Boolean) {
        debug = isDebug
    }

    override fun d(tag: String, msg: String) {
        if (debug) {
            Log.d(tag, msg)
        }
    }

    override fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
