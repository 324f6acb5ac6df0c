/*
 * Decides whether a URL is exempt from the white-page check: it pulls the path out of the URL and
 * looks for it in the configured `paramProvider.hosts` list.
 */
package com.oppo.store.webview.whitePage

import com.oppo.store.webview.manager.init.WebViewInitializer

object WhitePageCheckUtil {

    private val webHookTag = "web_WhitePageWebHook"

    val urlPattern: Regex = Regex("""https?://(?:[^:@/]+:[^@/]+@)?[^:/]+(?::\d+)?(/[^?#]*)""")

    fun extractPath(url: String): String {
        val matchResult = urlPattern.find(url)
        return matchResult?.groupValues?.get(1) ?: ""
    }

    fun isInIgnoreList(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            // A null or empty URL counts as ignored, so no check runs for it.
            return true
        }
        val path = extractPath(url)
        return WebViewInitializer.mWebViewConfig.paramProvider.hosts.contains(path)
    }
}
