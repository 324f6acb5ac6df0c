/*
 * Tells whether the caller is running on the main looper's thread.
 */
package com.heytap.oppo_market_comment_impl.utils

import android.os.Looper

object ThreadUtils {
    fun isMainThread(): Boolean {
        return Looper.getMainLooper() === Looper.myLooper()
    }
}
