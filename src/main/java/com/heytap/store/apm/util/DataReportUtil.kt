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

/** Same as [Throwable.reportException], for callers that pass the exception as an argument. */
@JvmName("reportExceptionOf")
fun reportException(throwable: Throwable?) {
    throwable?.reportException()
}

/** Same as [Throwable.reportError], for callers that pass the exception as an argument. */
@JvmName("reportErrorOf")
fun reportError(throwable: Throwable?) {
    throwable?.reportError()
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

/** Name of the page whose tracker started last ("" before any); set by [com.heytap.store.apm.PageTracker]. */
@Volatile
private var lastPageName: String = ""

fun setCurrentPageName(pageName: String?) {
    lastPageName = pageName ?: ""
}

/** The page the user is on, as far as the page trackers know. */
fun getCurrentPageName(): String = lastPageName

/** A response whose business code is neither 0 nor 200. */
fun reportAbnormalResponse(bean: NetworkTraceBean) {
    if (shouldLog()) Log.w(TAG, "abnormal response ${bean.businessCode} ${bean.url} ${bean.businessMsg} traceId=${bean.traceId}")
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
