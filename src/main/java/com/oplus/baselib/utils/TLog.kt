package com.oplus.baselib.utils

import android.util.Log

/**
 * Logcat shortcuts of the base library; every argument is optional, so a call may pass only the
 * throwable.
 */
object TLog {

    private const val DEFAULT_TAG = "BaseLib"

    @JvmStatic
    @JvmOverloads
    fun d(tag: String = DEFAULT_TAG, msg: String? = null, throwable: Throwable? = null) {
        Log.d(tag, msg.orEmpty(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String = DEFAULT_TAG, msg: String? = null, throwable: Throwable? = null) {
        Log.i(tag, msg.orEmpty(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String = DEFAULT_TAG, msg: String? = null, throwable: Throwable? = null) {
        Log.w(tag, msg.orEmpty(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String = DEFAULT_TAG, msg: String? = null, throwable: Throwable? = null) {
        Log.e(tag, msg.orEmpty(), throwable)
    }
}
