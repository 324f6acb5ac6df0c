/*
 * Connects the comment SDK's script registration callbacks to a JsBridge. The SDK must first call
 * onStartRegisterJSAPI with a web view that implements IJsApiWebView. That call initializes the
 * shared bridge manager and attaches a new bridge. Only after that may objects be registered,
 * because registerApi uses the lateinit bridge. onRegisterJSAPI adds an object both to the bridge
 * and as a plain JavaScript interface, while onRegisterUnifiedJSAPI adds it to the bridge only.
 */
package com.heytap.oppo_market_comment_impl.js

import android.content.Context

import com.heytap.browser.jsapi.IJsApiWebView
import com.heytap.browser.jsapi.JsBridge
import com.heytap.browser.jsapi.JsBridgeInitParam
import com.heytap.browser.jsapi.JsBridgeManager
import com.heytap.browser.jsapi.JsBridgePermissionChecker
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSAPIEntry
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterface
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView

class MarketJSSDKManager @JvmOverloads constructor(
    private val context: Context,
    private val permissionChecker: JsBridgePermissionChecker? = null
) : IUnifiedJSAPIEntry {

    companion object {
        private const val TAG = "BrowserJSSDKManager"
    }

    /**
     * Reading this before initJsBridge has run throws UninitializedPropertyAccessException, so any
     * registration before onStartRegisterJSAPI fails.
     */
    private lateinit var mJsBridge: JsBridge
    private var webView: IJsApiWebView? = null

    /**
     * Calling this again re-initializes the manager and replaces mJsBridge with a new bridge; the
     * previous bridge is not detached here.
     */
    fun initJsBridge(webView: IJsApiWebView) {
        val jsBridgeParam = JsBridgeInitParam.Builder().apply {
            setAppId("browser")
            setAppVersion("0")
            setChannel("browser")
            setDeviceId("YOUR_APP_KEY")
        }.build()
        JsBridgeManager.getInstance().init(context, jsBridgeParam)
        this.mJsBridge = JsBridge(permissionChecker,false).apply {
            attachToWebView(webView)
        }
    }

    fun registerApi(api: Any) {
        this.mJsBridge.addApiObject(api)
    }

    override fun onRegisterJSAPI(api: Any, apiName: String) {
        registerApi(api)
        webView?.addJavascriptInterface(api, apiName)
    }

    override fun onRegisterUnifiedJSAPI(jsInterface: IUnifiedJSInterface) {
        registerApi(jsInterface)
    }

    override fun onStartRegisterJSAPI(webView: IUnifiedCommentWebView) {
        if (webView is IJsApiWebView) {
            this.webView = webView
            initJsBridge(webView)
        } else {
            throw IllegalArgumentException("WebView must is IJsApiWebView")
        }
    }
}
