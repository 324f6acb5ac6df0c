/*
 * Logs at debug level through l, log, d and printLog, and at error level through e. A call with
 * one argument gets the tag StoreLog put in front, and a call with two or more arguments is passed
 * on unchanged.
 */
package com.heytap.store.platform.barcode.util

import com.heytap.store.platform.tools.LogUtils as StoreLogUtils

/**
 * Short log calls (message only, or tag and message), written through the store's LogUtils.
 */
object LogUtils {
    private const val TAG = "StoreLog"

    @JvmStatic fun l(vararg args: Any?) = StoreLogUtils.d(*withTag(args))
    @JvmStatic fun log(vararg args: Any?) = StoreLogUtils.d(*withTag(args))
    @JvmStatic fun d(vararg args: Any?) = StoreLogUtils.d(*withTag(args))
    @JvmStatic fun printLog(vararg args: Any?) = StoreLogUtils.d(*withTag(args))
    @JvmStatic fun e(vararg args: Any?) = StoreLogUtils.e(*withTag(args))

    private fun withTag(args: Array<out Any?>): Array<out Any?> =
        if (args.size >= 2) args else arrayOf(TAG, *args)
}
