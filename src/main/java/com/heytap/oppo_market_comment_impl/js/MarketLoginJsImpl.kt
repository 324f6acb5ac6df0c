/*
 * Lets a page start login and get a callback once it succeeds. startLogin stores the page's
 * callback, registers a login status listener with the proxy and starts the login flow. The
 * listener's lifecycle is taken from the web view's context when that context is a LifecycleOwner.
 * On a logged-in status it sends an empty message to the stored callback and clears the callback,
 * so the callback fires at most once.
 */
package com.heytap.oppo_market_comment_impl.js

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.heytap.browser.jsapi.JsApi
import com.heytap.browser.jsapi.JsApiCategory
import com.heytap.browser.jsapi.JsCallback
import com.heytap.oppo_market_comment_impl.widget.MarketCommentWebView
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.ILoginStatusCallBack
import com.heytap.unified.login_framework.LoginStatus
import com.heytap.unified.login_framework.UnifiedLoginProxy

@JsApiCategory(category = "Login")
class MarketLoginJsImpl(val mWebView: MarketCommentWebView) {

    private val tag = this::class.java.simpleName

    /**
     * Only one callback is held, so a second startLogin before login finishes replaces the first,
     * which then never fires.
     */
    private var mPendingCallback: JsCallback? = null

    private val mLoginCallback = object : ILoginStatusCallBack {
        override fun getLifecycle(): Lifecycle? = (mWebView.context as? LifecycleOwner)?.lifecycle

        override fun onLoginStatusChanged(status: LoginStatus) {
            if (status.isLoggedIn && status.isLoggedIn) {
                UnifiedLogKit.logInfo(this@MarketLoginJsImpl.tag, "[verifyWithLogin]login success")
                val pending = mPendingCallback
                // Cleared before sending, so a repeated logged-in status does not answer the same
                // page request twice.
                mPendingCallback = null
                pending?.sendMessage(mWebView, "")
            } else {
                // On failure the callback is kept, so a later successful status still answers it.
                UnifiedLogKit.logInfo(this@MarketLoginJsImpl.tag, "[verifyWithLogin]login failed")
            }
        }
    }

    @JsApi(name = "startCommentLoginAndVerify")
    fun startLogin(param: String, callback: JsCallback) {
        UnifiedLogKit.logDebug(tag, "startCommentLoginAndVerify")
        mPendingCallback = callback
        UnifiedLoginProxy.getInstance().registerLoginStatusCallBack(mLoginCallback)
        UnifiedLoginProxy.getInstance().startLogin()
    }
}
