package com.heytap.store.base.core.http

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.platform.UserCenterProxy
import com.heytap.store.platform.tools.LogUtils
import java.util.concurrent.Executors

/**
 * Cookie housekeeping of the store's web pages, whose session cookies carry the signed-in user.
 */
object HttpUtils {

    private const val TAG = "HttpUtils"

    /** Return page of the China Construction Bank payment, opened inside the store's web view. */
    private const val CCB_HOST = "ccb.com.cn"

    /** Cookie writes go through one background thread, so they keep their order. */
    private val cookieExecutor = Executors.newSingleThreadExecutor()

    /**
     * Removes every cookie of the app's web views and writes the empty store to disk, so a signed
     * out user's session is not sent again. Blocks until done; call it off the main thread.
     */
    @JvmStatic
    fun removeCookie(context: Context?) {
        try {
            cookieExecutor.submit(Runnable {
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            }).get()
        } catch (e: Exception) {
            // No web view provider (e.g. while it is being updated): nothing to remove.
            LogUtils.e("HttpUtils", "removeCookie failed: ${e.message}")
        }
    }

    /**
     * True for the privacy policy and user agreement pages, which are shown before the user has
     * agreed to anything and so get no cookies.
     */
    @JvmStatic
    fun isPrivacyUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return false
        return url!!.startsWith(UrlConfig.getPrivacyPolicyUrl()) || url.startsWith(UrlConfig.URL_USER_PROTOCOL)
    }

    /** True for the bank's payment return pages, which get the default cookies but not the token. */
    @JvmStatic
    fun isCCBBackUrl(url: String?): Boolean {
        val host = hostOf(url) ?: return false
        return host == CCB_HOST || host.endsWith(".$CCB_HOST")
    }

    /**
     * Writes the client's common cookies (version, model, channel, personalisation switch) for the
     * url's host, off the calling thread.
     */
    @JvmStatic
    fun setDefaultCookieAsync(url: String?, context: Context?) {
        val host = hostOf(url) ?: return
        val cookies = listOf(
            "version=" + GlobalParams.APK_VERSION,
            "model=" + GlobalParams.MODEL,
            "channel=" + GlobalParams.CHANNEL,
            "Personalized=" + GlobalParams.personalized
        )
        writeCookies(host, cookies)
    }

    /** Writes the signed-in user's token cookie for the url's host; nothing when signed out. */
    @JvmStatic
    fun setCookieWithToken(url: String?, context: Context?) {
        val host = hostOf(url) ?: return
        val token = try {
            UserCenterProxy.getInstance().getToken()
        } catch (e: Exception) {
            // No account implementation set yet: treated as signed out.
            ""
        }
        if (TextUtils.isEmpty(token)) return
        writeCookies(host, listOf("token=$token"))
    }

    /** Writes the statistics distinct id (the user's oid) for the url's host. */
    @JvmStatic
    fun updateCookieDistinctId(context: Context?, url: String?, distinctId: String?) {
        val host = hostOf(url) ?: return
        if (TextUtils.isEmpty(distinctId)) return
        writeCookies(host, listOf("distinct_id=$distinctId"))
    }

    private fun hostOf(url: String?): String? {
        if (TextUtils.isEmpty(url)) return null
        val host = try {
            Uri.parse(url).host
        } catch (e: Exception) {
            null
        }
        return if (TextUtils.isEmpty(host)) null else host
    }

    private fun writeCookies(host: String, cookies: List<String>) {
        cookieExecutor.execute {
            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                cookies.forEach { cookieManager.setCookie(host, it) }
                cookieManager.flush()
            } catch (e: Exception) {
                LogUtils.e(TAG, "setCookie failed: ${e.message}")
            }
        }
    }
}
