/*
 * Routes log calls at five levels to one shared Logger; each method hands its tag, format,
 * optional throwable and arguments to the matching Logger method unchanged.
 */
package com.oplus.nearx.cloudconfig.util

import com.oplus.common.Logger

object LogUtils {
    /**
     * Null until setLogger runs, so every earlier log call is silently dropped; a later setLogger
     * replaces it for all callers.
     */
    private var logger: Logger? = null

    fun setLogger(logger: Logger) {
        LogUtils.logger = logger
    }

    fun logVerbose(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any) {
        logger?.verbose(tag, format, throwable, obj)
    }

    fun logDebug(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any) {
        logger?.debug(tag, format, throwable, obj)
    }

    fun logInfo(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any) {
        logger?.info(tag, format, throwable, obj)
    }

    fun logWarn(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any) {
        logger?.warn(tag, format, throwable, obj)
    }

    fun logError(tag: String, format: String, throwable: Throwable? = null, vararg obj: Any) {
        logger?.error(tag, format, throwable, obj)
    }

}
