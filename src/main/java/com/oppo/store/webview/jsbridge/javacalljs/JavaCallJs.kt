package com.oppo.store.webview.jsbridge.javacalljs

import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * java调用js
 *
 * One instance answers one bridge call: a page calls rainbow://host:port/method?params
 * (see JsCallJava), and the result goes back to RainbowBridge.onComplete(port, result).
 * The port is put into the script as it is, so callers that answer a named page event pass it
 * quoted ("'postEvent'"). The result is {"status":{"code":0|1,"msg":...},"data":{...}}:
 * code 0 on success, 1 otherwise; msg and data only when given.
 */
class JavaCallJs private constructor(webView: WebView?, private val port: String?) {

    private val webViewRef = WeakReference(webView)

    /** Sends the result to the page; a WebView that is gone or a missing port sends nothing. */
    fun call(success: Boolean, data: JSONObject?, msg: String?) {
        val webView = webViewRef.get() ?: return
        if (port.isNullOrEmpty()) return
        val result = JSONObject()
        try {
            val status = JSONObject()
            status.put("code", if (success) 0 else 1)
            if (!msg.isNullOrEmpty()) {
                status.put("msg", msg)
            }
            result.put("status", status)
            if (data != null) {
                result.put("data", data)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        evaluateOnMainThread(webView, String.format(CALLBACK_JS_FORMAT, port, result.toString()), null)
    }

    fun invoke(success: Boolean, data: JSONObject?, msg: String?) = call(success, data, msg)

    fun callJs(success: Boolean, data: JSONObject?, msg: String?) = call(success, data, msg)

    fun sendResult(success: Boolean, data: JSONObject?, msg: String?) = call(success, data, msg)

    companion object {
        private const val CALLBACK_JS_FORMAT = "javascript:RainbowBridge.onComplete(%s,%s);"
        private const val METHOD_NOT_FOUND = "method not found"

        @JvmStatic
        fun create(webView: WebView?, port: String?): JavaCallJs = JavaCallJs(webView, port)

        @JvmStatic
        fun newInstance(webView: WebView?, port: String?): JavaCallJs = create(webView, port)

        /** Answers a bridge call; a null callback is ignored. */
        @JvmStatic
        fun notifyResult(js: JavaCallJs?, success: Boolean, data: JSONObject?, msg: String?) {
            js?.call(success, data, msg)
        }

        @JvmStatic
        fun sendResult(js: JavaCallJs?, success: Boolean, data: JSONObject?, msg: String?) =
            notifyResult(js, success, data, msg)

        @JvmStatic
        fun sendResultTo(js: JavaCallJs?, success: Boolean, data: JSONObject?, msg: String?) =
            notifyResult(js, success, data, msg)

        @JvmStatic
        fun callbackToJs(js: JavaCallJs?, success: Boolean, data: JSONObject?, msg: String?) =
            notifyResult(js, success, data, msg)

        @JvmStatic
        fun invokeCallback(js: JavaCallJs?, success: Boolean, data: JSONObject?, msg: String?) =
            notifyResult(js, success, data, msg)

        @JvmStatic
        fun callback(js: JavaCallJs?, success: Boolean, data: JSONObject?, msg: String?) =
            notifyResult(js, success, data, msg)

        /** Tells the page that no bridge method answers its call. */
        @JvmStatic
        fun notifyNotFound(js: JavaCallJs?) = notifyResult(js, false, null, METHOD_NOT_FOUND)

        /**
         * Calls the page function [jsName] with [data] as its one argument (nothing when null);
         * [callback] receives what the function returns.
         */
        @JvmStatic
        fun callJsFunction(reportWebView: WebView?, jsName: String, data: JSONObject?, callback: ValueCallback<String>?) {
            evaluate(reportWebView, jsName, data?.toString(), callback)
        }

        @JvmStatic
        fun callJsMethod(webView: WebView?, jsName: String, data: JSONObject?, callback: ((Any?) -> Unit)?) {
            evaluate(webView, jsName, data?.toString(), callback?.let { cb -> ValueCallback<String> { cb(it) } })
        }

        /** As [callJsFunction], with the argument already in JSON text. */
        @JvmStatic
        fun evaluate(webView: WebView?, jsName: String, jsonArgument: String?, callback: ValueCallback<String>?) {
            if (webView == null || jsName.isEmpty()) return
            val script = "javascript:$jsName(${jsonArgument ?: ""})"
            evaluateOnMainThread(webView, script, callback)
        }

        private fun evaluateOnMainThread(webView: WebView, script: String, callback: ValueCallback<String>?) {
            val run = Runnable {
                try {
                    webView.evaluateJavascript(script, callback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                run.run()
            } else {
                Handler(Looper.getMainLooper()).post(run)
            }
        }
    }
}
