/*
 * Forwards the page's whole payload unchanged through sendMsgToRn on the IRNService found by
 * HTAliasRouter, tagged servicePageUpdateCurrentDevice for ServicePageView. When the router
 * returns no service, nothing is sent. In either case the page's callback is never answered.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.webkit.WebView
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import org.json.JSONObject

/**
 * @description: 切换服务单业务设备
 */
@JsBridge(jsMethodName = "changeServicePageDevice")
class JsBridge_changeServicePageDevice : IJsBridge {
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        try {
            HTAliasRouter.getInstance().getService(IRNService::class.java)?.sendMsgToRn(
                "servicePageUpdateCurrentDevice",
                "ServicePageView",
                "data",
                data,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
