/*
 * Starts a payment by passing the url and form fields from the script data to the pay service,
 * which opens them on the Activity behind the WebView. It then waits on RxBus for one event tagged
 * heytapResponse. If that event's payload is a JSONObject, the payload goes to the script callback
 * with code 0; otherwise an empty object is sent. With no pay service registered, nothing happens
 * and no callback fires.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebView
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.pay.IStorePayService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import org.json.JSONObject

@JsBridge(jsMethodName = "heytapPay")
class JsBridge_heytapPay : IJsBridge {

    @SuppressLint("CheckResult")
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            val url = data.optString("url")
            val form = data.optString("form")
            var payService =
                HTAliasRouter.Companion.getInstance().getService(IStorePayService::class.java)
            val context = mWebView.unwrapContext()
            if (payService != null) {
                // If the context is not an Activity, this cast throws and the outer catch only
                // prints it, so the script gets no reply.
                var activity = context as Activity
                payService.openUrl(activity, url, form)
                // take(1) ends the subscription after the first heytapResponse event, so each call
                // answers the script at most once.
                RxBus.get().register(RxBus.Event::class.java)
                    .filter { event: RxBus.Event -> "heytapResponse" == event.tag }
                    .take(1)
                    .subscribe { event: RxBus.Event ->
                        if ("heytapResponse" == event.tag) {
                            var obj = JSONObject()
                            if (event.o is JSONObject) {
                                obj = event.o as JSONObject
                            }
                            InvokeJavaScriptUtil.postCallJavaScript(
                                    jsCallbackMethodName, 0,
                                    "", obj, mWebView
                            )
                        }

                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
