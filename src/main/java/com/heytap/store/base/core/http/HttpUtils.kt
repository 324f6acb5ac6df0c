package com.heytap.store.base.core.http

import android.content.Context
import android.webkit.CookieManager
import com.heytap.store.platform.tools.LogUtils

/**
 * Cookie housekeeping of the store's web pages, whose session cookies carry the signed-in user.
 */
object HttpUtils {

    /**
     * Removes every cookie of the app's web views and writes the empty store to disk, so a signed
     * out user's session is not sent again. Blocks until done; call it off the main thread.
     */
    @JvmStatic
    fun removeCookie(context: Context?) {
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        } catch (e: Exception) {
            // No web view provider (e.g. while it is being updated): nothing to remove.
            LogUtils.e("HttpUtils", "removeCookie failed: ${e.message}")
        }
    }
}
