/*
 * Shared helpers for the track package: a replaceable logger, async execution on the global
 * executor, stack-trace text only in debug mode, and a JSON-to-string conversion that turns an
 * empty object into an empty string.
 */
package com.oplus.nearx.track.internal.utils

import android.util.Log
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import org.json.JSONObject

internal const val TAG = "TrackExt"

@get:JvmName("logger") @set:JvmName("logger")
internal var logger: Logger = Logger()


internal fun executeAsync(runnable: () -> Unit) {
    GlobalConfigHelper.executor.execute(runnable)
}

internal fun getLogger() = logger

internal fun Throwable.getStackMsg(): String {
    if (GlobalConfigHelper.isDebug){
        return Log.getStackTraceString(this)
    }
    return ""
}

fun setLogger(newLogger: Logger) {
    logger = newLogger
}


// Convert JSONObject to String
fun JSONObject.toSafeString(): String = if (length() == 0) "" else toString()
