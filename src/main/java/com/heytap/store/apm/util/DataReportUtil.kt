package com.heytap.store.apm.util

import android.util.Log
import com.heytap.store.apm.ApmClient
import com.heytap.store.apm.Net.data.NetworkTraceBean

/**
 * Reporting of caught exceptions and network results to the APM log.
 * Nothing leaves the device: reports are written to logcat (tag "ApmReport") when reporting is on
 * or in debug builds.
 */
private const val TAG = "ApmReport"

private fun shouldLog(): Boolean = ApmClient.debug || ApmClient.isReportEnabled()

/** A caught exception worth knowing about. */
fun Throwable.reportException() {
    if (shouldLog()) Log.w(TAG, "exception", this)
}

/** A failed request or business error. */
fun Throwable.reportError() {
    if (shouldLog()) Log.w(TAG, "error", this)
}

fun Throwable.reportThrowable() {
    if (shouldLog()) Log.w(TAG, "throwable", this)
}

fun Throwable.report() {
    reportException()
}

fun reportBuglyError(throwable: Throwable) {
    throwable.reportException()
}

/** A call that ended with HTTP 200. */
fun reportSuccess(traceBean: NetworkTraceBean) {
    if (shouldLog()) Log.d(TAG, "success ${traceBean.url} traceId=${traceBean.traceId} events=${traceBean.networkEventsMap}")
}

/** A call that ended with another HTTP status. */
fun reportError(traceBean: NetworkTraceBean) {
    if (shouldLog()) Log.w(TAG, "http ${traceBean.httpCode} ${traceBean.url} ${traceBean.businessMsg}")
}

fun reportNetworkError(url: String?, code: Int, message: String?, traceId: String?) {
    if (shouldLog()) Log.w(TAG, "network error $code $url $message $traceId")
}

/** An intent opened the app with parameters that could not be used. */
fun reportIntentParamError(errorMsg: String?, url: String?, packageName: String?) {
    if (shouldLog()) Log.w(TAG, "intent param error: $errorMsg url=$url from=$packageName")
}
