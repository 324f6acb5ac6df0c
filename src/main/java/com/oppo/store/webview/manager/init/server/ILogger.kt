package com.oppo.store.webview.manager.init.server

/**
 * Log output of the web container; debug lines are written only when debug is on.
 */
interface ILogger {
    fun setDebug(isDebug: Boolean)

    fun d(tag: String, msg: String)

    fun i(tag: String, msg: String)
}
