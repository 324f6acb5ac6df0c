/*
 * Helper functions for the web layer, used by WebJumpUtil and others. They open deep links, turn
 * share JSON into a LocalShareBean, put a base URL from WebUrl in front of a relative path, and
 * build the intent that opens the in-app browser. The object has no state, and @JvmStatic lets
 * Java callers use two of the methods without going through INSTANCE.
 */
package com.oppo.community.core.service.web.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.heytap.store.apm.util.reportException
import com.oppo.community.core.service.data.share.LocalShareBean
import com.oppo.community.core.service.web.constant.WebUrl
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object WebUtil {

    @JvmStatic
    fun openDeeplink(context: Context, deeplinkUrl: String) {
        // The URI is used as given, with no scheme check and no flags.
        val uri = Uri.parse(deeplinkUrl)
        val intent = Intent()
        intent.data = uri
        intent.action = Intent.ACTION_VIEW
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Every Exception is caught and reported here, not only ActivityNotFoundException, so
            // a failed launch returns quietly.
            e.reportException()
        }

    }

    @JvmStatic
    fun parseShareBean(jsonObject: JSONObject): LocalShareBean {
        val data = LocalShareBean()
        // optString gives "" for a missing key, so every field is non-null. Note that the key
        // "desc" fills description and "img_url" fills imageUrl.
        data.title = jsonObject.optString("title")
        data.description = jsonObject.optString("desc")
        data.url = jsonObject.optString("url")
        data.imageUrl = jsonObject.optString("img_url")
        return data
    }

    fun withBaseUrl(url: String): String {
        // This is plain string concatenation. No slash is added or removed, so the separator has
        // to come from either the base or the path.
        return WebUrl.getH5BaseUrl() + url
    }

    fun withAltBaseUrl(url: String): String {
        return WebUrl.getManagementRegulationsH5Url() + url
    }

    fun shouldUseInnerBrowser(index: Int): Boolean {
        // Only 3 and 4 return true. createBrowserIntent passes 4, so its in-app branch is always
        // taken.
        return index == 3 || index == 4
    }

    fun createBrowserIntent(context: Context?, urlString: String): Intent {
        var urlString = urlString
        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
            urlString = "http://$urlString"
        }

        val useInnerBrowser = shouldUseInnerBrowser(4)
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(urlString)
        if (useInnerBrowser) {
            Log.d("WebTrace", "WebUtil: useInnerBrowser")
            intent.setClassName(
                context!!, "com.oppo.community.core.service.web.WebBrowserActivity"
            )
            // This custom action replaces ACTION_VIEW, which was set above; the class name is what
            // targets the activity.
            intent.setAction("OPPO.COMMUNITY.INTENT.ACTION_DATA_FROM_CLICK")
        }

        // Only the first matching path adds extras. The query-string patterns match only when the
        // parameters appear exactly as written. For example, ".../member/index/level" sets
        // key_level to true and key_display_more to false.
        if (urlString.contains("/sign/index/index")) {
            intent.putExtra("key_sign", true)
        } else if (urlString.contains("/member/index/level")) {
            intent.putExtra("key_level", true)
            intent.putExtra("key_display_more", false)
        } else if (urlString.contains("/member/complain/index.html?customNightMode=true")) {
            intent.putExtra("key_display_more", false)
        } else if (urlString.contains("/common/phones")) {
            intent.putExtra("key_display_more", false)
        } else if (urlString.contains("/task/category/detail?isForceDarkAllowed=1")) {
            intent.putExtra("key_display_more", false)
        }


        return intent
    }
}
