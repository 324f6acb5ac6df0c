/*
 * Each method is asked with the tag, the unformatted pattern, the throwable and the arguments that
 * Logger received, before any formatting, and its answer decides whether that level's message is
 * printed.
 */
package com.oplus.nearx.track.internal.utils

/**
 * Decides, per message, whether the track SDK's Logger prints it.
 */
interface ILogHook {
    fun isVerboseEnabled(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean

    fun isDebugEnabled(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean

    fun isInfoEnabled(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean

    fun isWarnEnabled(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean

    fun isErrorEnabled(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
}
