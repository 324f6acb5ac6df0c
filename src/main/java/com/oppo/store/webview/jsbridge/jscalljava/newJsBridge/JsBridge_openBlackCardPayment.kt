/*
 * Opens the black card payment page through IRNService's navigationRNActivity on the Activity
 * behind the WebView, then waits on RxBus for one event tagged notifyPayResult. The payload is
 * read as an Int: a value of 1 sends code 0 to the script callback, and any other value sends code
 * 1. Both replies carry an empty JSON object.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebView
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

@JsBridge(jsMethodName = "openBlackCardPayment")
class JsBridge_openBlackCardPayment : IJsBridge {
    @SuppressLint("CheckResult")
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            val context = mWebView.unwrapContext()
            HTAliasRouter.Companion.getInstance()
                .getService(IRNService::class.java)
                ?.navigationRNActivity(context as Activity, "store://shop.example/app/store/local_rn/member/blackCardPay?transparentBg=true", "")
            // The listener is registered even when no IRNService was found and navigation was
            // skipped. take(1) closes it after the first notifyPayResult event.
            RxBus.get().register(RxBus.Event::class.java)
                .filter { "notifyPayResult" == it.tag }
                .take(1)
                .subscribe { event ->
                    if("notifyPayResult" == event.tag){
                        if(event.o as Int == 1){
                            InvokeJavaScriptUtil.postCallJavaScript(
                                jsCallbackMethodName, 0,
                                "", JSONObject(), mWebView)
                        }else{
                            InvokeJavaScriptUtil.postCallJavaScript(
                                jsCallbackMethodName, 1,
                                "", JSONObject(), mWebView)
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
