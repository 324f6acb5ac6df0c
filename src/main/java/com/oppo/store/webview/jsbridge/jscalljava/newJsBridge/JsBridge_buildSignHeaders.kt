/*
 * Computes request-signing headers for the page. execute drops the call silently, with no
 * callback, unless the stored privacy_statu flag is true, and otherwise hands sendSignHeaders to a
 * background executor. sendSignHeaders normalises url, header and body from the payload, asks
 * RiskControlUtil for headers and returns them to the page as a JSON object. It returns status 1
 * instead when url is missing or no headers come back.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.text.TextUtils
import android.webkit.WebView
import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import java.lang.reflect.Type
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

/**
 * @description: 构建验签header。
 */
@JsBridge(jsMethodName = "buildSignHeaders")
class JsBridge_buildSignHeaders : IJsBridge {

    private fun sendSignHeaders(data: JSONObject, jsCallbackMethodName: String, mWebView: WebView) {
        var url = data.optString("url")
        if (TextUtils.isEmpty(url)) {
            InvokeJavaScriptUtil.callJavaScript(
                jsCallbackMethodName,
                1,
                "url is empty",
                mWebView
            )
            return
        }
        val header = data.optString("header")
        val headerMap = HashMap<String, String>()
        // Every header value becomes a string through toString, so a JSON null turns into "null".
        // If parsing yields null, an empty map is passed.
        val type: Type = object : TypeToken<Map<String, Any>>() {}.type
        val headerJsonMap: Map<String, Any?>? = GsonUtils.fromJsonString(header, type)
        if (headerJsonMap != null) {
            for (key in headerJsonMap.keys) {
                headerMap[key] = headerJsonMap[key].toString()
            }
        }
        var body = data.optString("body")
        if (!TextUtils.isEmpty(body) && !GsonUtils.isJSONValid(body)) { //body不是json,拼到url后面
            url = if (url.contains("?")) {
                "$url&$body"
            } else {
                "$url?$body"
            }
            body = ""
        }
        // The type field is upper-cased with the default locale, e.g. "post" becomes "POST"; a
        // missing type yields an empty string.
        val signHeaders = RiskControlUtil.getCommonSignHeaders(
            ContextGetterUtils.application,
            data.optString("type").uppercase(Locale.getDefault()),
            body,
            url, headerMap
        )
        if (signHeaders.isEmpty()) {
            InvokeJavaScriptUtil.callJavaScript(
                jsCallbackMethodName,
                1,
                "get sign header is empty",
                mWebView
            );
            return;
        }
        val jsonObject = JSONObject(signHeaders)
        InvokeJavaScriptUtil.postCallJavaScript(
            jsCallbackMethodName,
            0,
            "",
            jsonObject,
            mWebView
        )
    }

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            if (!SpUtil.getBoolean(
                    "privacy_statu",
                    false
                )
            ) { //隐私未同意，直接跳过
                return
            }
            // The signing work runs on the executor, so execute returns before the page receives
            // any reply.
            AppThreadExecutor.getInstance().executeNormalTask {
                sendSignHeaders(
                    data = data,
                    jsCallbackMethodName = jsCallbackMethodName,
                    mWebView = mWebView
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
