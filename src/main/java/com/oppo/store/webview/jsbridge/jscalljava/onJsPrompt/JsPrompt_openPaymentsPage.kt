/*
 * Starts payment for a serial and channel sent by the page, through the IStorePayService that
 * HTAliasRouter supplies, and passes the same values in a Bundle. For fast pay (type 1), it waits
 * on RxBus for a paySuccess event and then reports success to the script. Otherwise it finishes
 * the hosting Activity right after starting payment. The single RxBus subscription lives in the
 * companion object and is shared by every instance.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.pay.IStorePayService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.constant.WebViewConstants
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.webview.util.unwrapContext
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * 描述：打开支付页面
 */
@JsBridge(jsMethodName = "JsPrompt_openPaymentsPage")
class JsPrompt_openPaymentsPage : IJsBridge {

    private val logTag: String =
        WebViewConstants.webTagPrefix + JsPrompt_openPaymentsPage::class.java.simpleName

    private companion object {
        /**
         * Only one fast-pay listener exists at a time: each new fast-pay call disposes the
         * previous listener, and the listener is cleared after its first paySuccess.
         */
        private var paySubscription: Disposable? = null
    }

    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            if (extendData !is JsPromptData) {
                return
            }
            val weakActivityHandler = extendData.activityHandler
            val callback = extendData.callback

            if (weakActivityHandler.reference == null) {
                JavaCallJs.callbackToJs(callback, false, null, "handler is null or activity is null !!!")
                LogUtils.e(logTag, "handler is null !!!")
                return
            }
            val serial = data.optString("serial")
            val channel = data.optString("channel")
            // Only type == 1 selects fast pay; a missing key defaults to 0, so any other value
            // takes the finish path.
            val fastPay = data.optInt("type", 0) == 1

            mWebView.unwrapContext().let {
                val bundle = Bundle().apply {
                    putString("serial", serial)
                    putString("channel", channel)
                    putBoolean("fastPay", fastPay)
                }
                // When the unwrapped context is not an Activity, nothing is started and no
                // callback is sent.
                if (it is Activity) {
                    HTAliasRouter.getInstance().getService(IStorePayService::class.java)
                        ?.startPayByChannel(it, serial, channel, bundle)
                    if (fastPay) {
                        //快捷购买 监听RxBus支付结果
                        paySubscription?.dispose()
                        // Inside this lambda, it is the RxBus event rather than the Activity.
                        // Events with any other tag are ignored and keep the subscription alive.
                        paySubscription = RxBus.get().register(RxBus.Event::class.java).subscribe {
                            if (it.tag == "paySuccess") {
                                JavaCallJs.callbackToJs(callback, true, null, null)
                                paySubscription?.dispose()
                                paySubscription = null
                            }
                        }
                    } else {
                        //非快捷购买，关闭当前页面
                        it.finish()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
