/*
 * Reads the current clipboard text and returns it to the page as a "text" field with status 0.
 * execute reads the clipboard on the calling thread, which is a Default-dispatcher thread when the
 * call comes from callNativeMethod. It then posts sendClipboard to the main-thread handler.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.util.thread.MainLooper
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONException
import org.json.JSONObject

/**
 * @description: 读取剪贴板内容并回传给H5
 */
@JsBridge(jsMethodName = "clipboard")
class JsBridge_clipboard : IJsBridge {

    private fun sendClipboard(clipboardText: String?, jsCallbackMethodName: String, mWebView: WebView) {
        try {
            val jsonObject = JSONObject()
            // On Android, putting a null value removes the key, so if the clipboard read returns
            // null the reply is an empty object.
            jsonObject.put("text", clipboardText)
            InvokeJavaScriptUtil.postCallJavaScript(
                jsCallbackMethodName,
                0,
                "",
                jsonObject,
                mWebView
            )
        } catch (e: JSONException) {
            // A JSONException here goes back to the page with status 1 through callJavaScript
            // instead of the posted success reply.
            InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, e.message, mWebView)
        }
    }

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            val text = DeviceInfoUtil.getClipboardContent(mWebView.unwrapContext())
            MainLooper.getHandler().post {
                sendClipboard(text, jsCallbackMethodName, mWebView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
