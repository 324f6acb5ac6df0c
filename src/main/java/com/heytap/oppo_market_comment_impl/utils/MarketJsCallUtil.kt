/*
 * Builds javascript: URLs that call methods on the page's OppoFeeds object and loads them into a
 * comment web view. Each method formats its URL first, then logs and loads it on the main thread
 * only when the view is non-null. With a null view, nothing is loaded.
 */
package com.heytap.oppo_market_comment_impl.utils

import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.base.common.utils.runMainThread
import com.heytap.unified.log_kit.UnifiedLogKit
import org.json.JSONObject
import java.util.Locale

object MarketJsCallUtil {
    private val TAG: String = MarketJsCallUtil::class.java.simpleName

    private const val sendCommentMethod = "sendComment"
    private const val sendCommentV2Method = "sendCommentV2"
    private const val notifyReportSuccessMethod = "notifyReportSuccess"
    private const val delCommentMethod = "delComment"

    // Escapes a value so it can be placed inside a quoted JavaScript string literal
    private fun escapeJs(value: String): String = value
        .replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\"", "\\\"")
        .replace("\n", "\\n")
        .replace("\r", "\\r")

    /**
     * JSONObject.getString throws JSONException if any of these three fields is missing, so
     * nothing is loaded in that case.
     */
    fun sendComment(view: IUnifiedCommentWebView?, jsonObject: JSONObject) {
        val comment: String = jsonObject.getString("comment")
        val commentId: String = jsonObject.getString("commentId")
        val picUrl: String = jsonObject.getString("picUrl")
        // The arguments sit in double quotes, so escaping double quotes stops a value like a"b
        // from ending the literal early. Page order is commentId, comment, picUrl.
        val format = String.format(
            Locale.US,
            "javascript:%sFeeds.%s(\"%s\", \"%s\", \"%s\")",
            "Oppo",
            sendCommentMethod,
            escapeJs(commentId),
            escapeJs(comment),
            escapeJs(picUrl)
        )
        view?.let {
            UnifiedLogKit.instance.logDebug(TAG, "[jscall] $format")
            runMainThread { view.loadUrl(format) }
        }
    }

    fun sendCommentV2(view: IUnifiedCommentWebView?, jsonObject: JSONObject) {
        // The whole object is serialized and passed as one single-quoted argument. Escaping keeps
        // the JSON text intact for the page to parse.
        val format = String.format(
            Locale.US,
            "javascript:%sFeeds.%s('%s')",
            "Oppo",
            sendCommentV2Method,
            escapeJs(jsonObject.toString())
        )
        view?.let {
            UnifiedLogKit.instance.logDebug(TAG, "[jscall] $format")
            runMainThread { view.loadUrl(format) }
        }
    }

    /**
     * Unlike the other methods, this one takes JSON already as a string, and applies the same
     * single-quoted escaping.
     */
    fun notifyReportSuccess(view: IUnifiedCommentWebView?, jsonString: String) {
        val format = String.format(
            Locale.US,
            "javascript:%sFeeds.%s('%s')",
            "Oppo",
            notifyReportSuccessMethod,
            escapeJs(jsonString)
        )
        view?.let {
            UnifiedLogKit.instance.logDebug(TAG, "[jscall] $format")
            runMainThread { view.loadUrl(format) }
        }
    }

    fun deleteComment(view: IUnifiedCommentWebView?, jsonObject: JSONObject) {
        val format = String.format(
            Locale.US,
            "javascript:%sFeeds.%s('%s')",
            "Oppo",
            delCommentMethod,
            escapeJs(jsonObject.toString())
        )
        view?.let {
            UnifiedLogKit.instance.logDebug(TAG, "[jscall] $format")
            runMainThread { view.loadUrl(format) }
        }
    }
}
