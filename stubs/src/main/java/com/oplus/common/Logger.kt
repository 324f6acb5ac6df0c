// Stand-in for the phone maker's common log library (com.oplus.common.Logger), which no registry serves.
// Prints to Logcat at or above its level, unless a hook takes the message.
package com.oplus.common

import android.util.Log

class Logger(
    private var logLevel: LogLevel = LogLevel.LEVEL_WARNING,
    private val tagPrefix: String = "NearX"
) {

    interface ILogHook {
        fun onVerbose(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean

        fun onDebug(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean

        fun onInfo(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean

        fun onWarn(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean

        fun onError(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
    }

    private var hook: ILogHook? = null

    fun setLogHook(logHook: ILogHook) {
        hook = logHook
    }

    fun verbose(tag: String, format: String, error: Throwable? = null, vararg obj: Any?) {
        if (logLevel > LogLevel.LEVEL_VERBOSE) return
        if (hook?.onVerbose(prefixTag(tag), format, error, *obj) != true) {
            Log.v(prefixTag(tag), formatMessage(format, *obj), error)
        }
    }

    fun debug(tag: String, format: String, error: Throwable? = null, vararg obj: Any?) {
        if (logLevel > LogLevel.LEVEL_DEBUG) return
        if (hook?.onDebug(prefixTag(tag), format, error, *obj) != true) {
            Log.d(prefixTag(tag), formatMessage(format, *obj), error)
        }
    }

    fun info(tag: String, format: String, error: Throwable? = null, vararg obj: Any?) {
        if (logLevel > LogLevel.LEVEL_INFO) return
        if (hook?.onInfo(prefixTag(tag), format, error, *obj) != true) {
            Log.i(prefixTag(tag), formatMessage(format, *obj), error)
        }
    }

    fun warn(tag: String, format: String, error: Throwable? = null, vararg obj: Any?) {
        if (logLevel > LogLevel.LEVEL_WARNING) return
        if (hook?.onWarn(prefixTag(tag), format, error, *obj) != true) {
            Log.w(prefixTag(tag), formatMessage(format, *obj), error)
        }
    }

    fun error(tag: String, format: String, error: Throwable? = null, vararg obj: Any?) {
        if (logLevel > LogLevel.LEVEL_ERROR) return
        if (hook?.onError(prefixTag(tag), format, error, *obj) != true) {
            Log.e(prefixTag(tag), formatMessage(format, *obj), error)
        }
    }

    private fun prefixTag(tag: String): String = if (tagPrefix.isEmpty()) tag else "$tagPrefix.$tag"

    private fun formatMessage(format: String, vararg args: Any?): String =
        if (args.isEmpty()) format else try {
            String.format(format, *args)
        } catch (e: Exception) {
            format
        }
}
