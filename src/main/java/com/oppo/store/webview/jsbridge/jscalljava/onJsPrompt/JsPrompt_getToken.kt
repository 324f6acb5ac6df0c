/*
 * Gives the signed-in user's token to pages whose URL passes the host check, and records every
 * call for reporting. execute gets the token from fetchToken, which also answers the page's
 * callback. In the finally block it reports the URL, the handled and error flags, the elapsed
 * milliseconds and any exception message to WebViewReportUtil.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.net.Uri
import android.webkit.WebView
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.usercenter.IStoreUserService
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.webview.util.WebViewReportUtil
import org.json.JSONException
import org.json.JSONObject

@JsBridge(jsMethodName = "JsPrompt_getToken")
class JsPrompt_getToken : IJsBridge {

    private fun fetchToken(url: String?, callback: JavaCallJs): String? {
        // A disallowed host returns an empty string without calling the callback, and execute then
        // counts the call as an error.
        if (!HostDomainCenter.allowWebViewActivity(url)) return ""
        val scheme = Uri.parse(url).scheme
        // The user service is looked up through the router on every call. If the service is
        // absent, token is null.
        val accountService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        val token = accountService?.getUserToken()

        val data = JSONObject()
        return try {
            // The token is only handed to pages loaded over https
            if ("https" == scheme) {
                data.put("token", token)
            }
            // The callback reports success for non-https pages too, in which case data is an empty
            // object.
            JavaCallJs.invokeCallback(callback, true, data, null)
            token
        } catch (e: JSONException) {
            e.printStackTrace()
            JavaCallJs.invokeCallback(callback, false, null, null)
            // The token is returned even on failure, so execute's error flag depends only on
            // whether a token exists.
            token
        }
    }

    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        // handled stays false unless fetchToken returns. An early return for a non-JsPromptData
        // extendData still runs the finally block, which reports a null URL.
        var handled = false
        var hasError = true
        var errorMessage: String? = null
        var requestUrl: String? = null
        val startTime = System.currentTimeMillis()
        try {
            val promptData = extendData as? JsPromptData ?: return
            val handler = promptData.activityHandler
            val reference = handler.reference
            val callback = promptData.callback
            requestUrl = mWebView.url
            val token = fetchToken(requestUrl, callback)
            handled = true
            // Example: on an http page with a signed-in user, the page receives an empty object,
            // yet hasError is false because the token itself is non-empty.
            hasError = token.isNullOrEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            errorMessage = e.message
        } finally {
            val cost = System.currentTimeMillis() - startTime
            WebViewReportUtil.reportBridgeCall(
                requestUrl,
                "JsPrompt_getToken",
                handled,
                hasError,
                cost,
                errorMessage
            )
        }
    }
}
