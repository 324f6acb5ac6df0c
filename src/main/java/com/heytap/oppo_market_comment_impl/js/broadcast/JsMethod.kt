/*
 * Wraps a page callback id and runs it in a web view by calling window.HeytapApi._callback with
 * the id and the escaped data. Equality and hashing go by the id alone, so a Watcher treats two
 * wrappers with the same id as one registration.
 */
package com.heytap.oppo_market_comment_impl.js.broadcast

import android.text.TextUtils
import androidx.annotation.MainThread
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView

class JsMethod(methodName: String?) {
    private val methodName: String = methodName ?: ""
    @MainThread
    fun invokeCallback(webView: IUnifiedCommentWebView, code: Int, data: String?) {
        val safeData = escapeJs(data)
        // An id that parses as an integer goes in as a number, e.g. "12" gives
        // _callback(12,'...'). Any other id goes in quoted, e.g. "cb" gives _callback('cb','...').
        // A null data prints as null inside the quotes.
        var script: String =   try{
                "javascript:window.HeytapApi._callback(${Integer.parseInt(methodName)},'$safeData')"
        }catch (e: Exception){
            "javascript:window.HeytapApi._callback('${escapeJs(methodName)}','$safeData')"
        }
        webView.evaluateJavascript(script, null)
    }

    // Escapes a value so it stays inside a single-quoted JS string literal
    private fun escapeJs(value: String?): String? {
        return value?.replace("\\", "\\\\")
            ?.replace("'", "\\'")
            ?.replace("\n", "\\n")
            ?.replace("\r", "\\r")
            ?.replace("\u2028", "\\u2028")
            ?.replace("\u2029", "\\u2029")
    }

    override fun equals(other: Any?): Boolean {
        if (other is JsMethod) {
            return TextUtils.equals(methodName, other.methodName)
        }
        return false
    }

    override fun hashCode(): Int {
        return methodName.hashCode()
    }

}
