/*
 * Writes router logs to Android's Log, and every call is dropped unless showLog(true) was given. A
 * null tag falls back to the constructor's default, and showStackTrace(true) appends the calling
 * thread's stack to the text.
 */
package com.heytap.store.platform.htrouter.utils

import android.util.Log
import com.heytap.store.platform.htrouter.facade.template.ILogger

/**
 * Logger that writes to logcat.
 */
class DefaultLogger @JvmOverloads constructor(private val defaultTag: String = "HTRouter") : ILogger() {
    private var isShowLog = false
    private var isShowStackTrace = false

    override fun showLog(isShowLog: Boolean) {
        this.isShowLog = isShowLog
    }

    override fun showStackTrace(isShowStackTrace: Boolean) {
        this.isShowStackTrace = isShowStackTrace
    }

    override fun debug(tag: String?, text: String?) {
        if (isShowLog) Log.d(tag ?: defaultTag, text + extra())
    }

    override fun info(tag: String?, text: String?) {
        if (isShowLog) Log.i(tag ?: defaultTag, text + extra())
    }

    override fun warning(tag: String?, text: String?) {
        if (isShowLog) Log.w(tag ?: defaultTag, text + extra())
    }

    override fun error(tag: String?, text: String?) {
        if (isShowLog) Log.e(tag ?: defaultTag, text + extra())
    }

    /**
     * Passes the throwable to Log.e instead of adding extra, so the current thread's stack is not
     * appended here.
     */
    override fun error(tag: String?, text: String?, exception: Throwable?) {
        if (isShowLog) Log.e(tag ?: defaultTag, text, exception)
    }

    private fun extra(): String {
        if (!isShowStackTrace) return ""
        // The trace comes from Thread.currentThread, so its top frames are the logging calls
        // themselves.
        return "\n" + TextUtils.formatStackTrace(Thread.currentThread().stackTrace)
    }
}
