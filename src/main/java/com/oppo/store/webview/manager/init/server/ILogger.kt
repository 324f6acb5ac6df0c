package com.oppo.store.webview.manager.init.server

import android.util.Log

/**
 * Log output of the web container; debug lines are written only when debug is on. Errors go to
 * logcat unless a logger writes them elsewhere.
 */
interface ILogger {
    fun setDebug(isDebug: Boolean)

    fun d(tag: String, msg: String)

    fun i(tag: String, msg: String)

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
