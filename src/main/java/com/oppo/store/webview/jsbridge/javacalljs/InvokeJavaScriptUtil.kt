/*
 * Reports a native result back to a page's JavaScript callback through a WebView. callJavaScript
 * sends an empty data object, postCallJavaScript moves the work onto the UI thread, and
 * evaluateCallback builds the payload and runs the script.
 */
package com.oppo.store.webview.jsbridge.javacalljs

import android.text.TextUtils
import android.webkit.WebView
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ThreadUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 调起 JavaScript 工具类
 */
object InvokeJavaScriptUtil {
    private const val KEY_STATUS = "status"
    private const val KEY_DATA = "data"
    private const val KEY_CODE = "code"
    private const val KEY_MSG = "msg"
    private const val LOG_TAG = "InvokeJavaScriptUtil"

    /**
     * For name onResult, code 0 and msg ok, the script becomes javascript:onResult(payload); where
     * payload holds data {} and status with code 0 and msg ok.
     */
    private const val callbackScriptFormat = "javascript:%s(%s);"

    fun callJavaScript(
        jsCallbackMethodName: String?,
        code: Int,
        message: String?,
        webView: WebView
    ) {
        postCallJavaScript(jsCallbackMethodName, code, message, JSONObject(), webView)
    }

    fun postCallJavaScript(
        jsCallbackMethodName: String?,
        code: Int,
        message: String?,
        data: JSONObject?,
        webView: WebView
    ) {
        // Posted because WebView calls must happen on the UI thread.
        ThreadUtils.runOnUiThread {
            evaluateCallback(
                jsCallbackMethodName,
                code,
                message,
                data,
                webView
            )
        }
    }

    /**
     * 执行 js 回调
     *
     * @param jsCallbackMethodName 脚本方法名
     * @param code                 返回码
     * @param data                 返回的数据
     * @param webView              WebView
     */
    fun evaluateCallback(
        jsCallbackMethodName: String?,
        code: Int,
        message: String?,
        data: JSONObject?,
        webView: WebView
    ) {
        // A null or empty callback name means the page asked for no reply, so nothing is sent.
        if (TextUtils.isEmpty(jsCallbackMethodName)) {
            return
        }

        val jsObject = JSONObject()
        try {
            val status = JSONObject()
            status.put(KEY_CODE, code)
            status.put(KEY_MSG, message)
            // A null data value becomes {}, so the page always receives a data field.
            jsObject.put(KEY_DATA, data ?: JSONObject())
            jsObject.put(KEY_STATUS, status)
        } catch (e: JSONException) {
            LogUtils.e(
                LOG_TAG, "invokeJavaScriptCallback called with exception:" +
                        e.message
            )
        }
        val jsScript = java.lang.String.format(
            callbackScriptFormat,
            jsCallbackMethodName,
            jsObject.toString()
        )
        // A null callback means the script's return value is ignored.
        webView.evaluateJavascript(jsScript, null)
    }
}
