/*
 * Handles the page's guardian authorization request by looking up the user service through the
 * router and running its verify flow against the Activity that hosts the WebView. The outcome goes
 * to the script callback named by jsCallbackMethodName. A result equal to
 * VERIFY_RESULT_CODE_SUCCESS sends code 0 with the ticket inside a JSON object. Any other result
 * string is sent back as the message with code 1.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.app.Activity
import android.webkit.WebView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.VerifyBack
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONException
import org.json.JSONObject

/**
 * 监护人授权
 */
@JsBridge(jsMethodName = "guardianConfirm")
class JsBridge_guardianConfirm : IJsBridge{
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            val userService = HTAliasRouter.Companion.getInstance()
                .getService(IStoreUserService::class.java) ?: run {
                InvokeJavaScriptUtil.callJavaScript(
                        jsCallbackMethodName, 1,
                        "userService is null",
                        mWebView
                )
                return
            }
            var activity = mWebView.unwrapContext()
            // If the context does not unwrap to an Activity, verify is never started and the
            // script callback never fires.
            if (activity is Activity) {
                userService.verify(activity, object : VerifyBack {
                override fun callBack(result: String, ticket: String) {
                    if ("VERIFY_RESULT_CODE_SUCCESS" == result) {
                        val jsonData = JSONObject()
                        try {
                            jsonData.put("ticket", ticket)
                            InvokeJavaScriptUtil.postCallJavaScript(
                                    jsCallbackMethodName, 0,
                                    "", jsonData, mWebView
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        InvokeJavaScriptUtil.callJavaScript(
                                jsCallbackMethodName, 1,
                                result, mWebView
                        )
                    }
                }
                })
            }
        } catch (e: Exception){
            e.printStackTrace()
        }


    }
}
