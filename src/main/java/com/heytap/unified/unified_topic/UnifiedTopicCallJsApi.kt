/*
 * Builds a javascript: URL that calls the page's sendPostAndReply function and loads it into a
 * comment web view through runMainThread. The array is joined with commas, and each argument is
 * escaped for a double-quoted literal. The call passes three or five arguments, depending on
 * whether headNick is null.
 */
package com.heytap.unified.unified_topic

import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.base.common.utils.runMainThread

object UnifiedTopicCallJsApi {

    fun sendPostAndReply(
        webView: IUnifiedCommentWebView?,
        pcguid: String?,
        array: Array<String>?,
        guid0: String? = null,
        headNick: String? = null,
        headGuid: String? = null
    ) {
        var newArray = ""
        if (array != null) {
            for (str in array) {
                newArray += ",$str"
            }
        }
        // Each item is joined with a leading comma, so removing the first comma turns ["a","b"]
        // into "a,b". A null or empty array stays "".
        newArray = newArray.replaceFirst(",", "")
        val js = if (headNick == null) {
            // A null argument formats as the text null inside the quotes.
            String.format("javascript:sendPostAndReply(\"%s\", \"%s\", \"%s\")", escapeJs(pcguid), escapeJs(newArray), escapeJs(guid0))
        } else {
            String.format("javascript:sendPostAndReply(\"%s\", \"%s\", \"%s\", \"%s\", \"%s\")", escapeJs(headNick), escapeJs(headGuid), escapeJs(pcguid), escapeJs(newArray), escapeJs(guid0))
        }
        webView?.let {
            runMainThread {
                it.loadUrl(js)
            }
        }
    }

    // Escapes backslashes and double quotes so values stay inside the JS string literals
    private fun escapeJs(value: String?): String? =
        value?.replace("\\", "\\\\")?.replace("\"", "\\\"")

}
