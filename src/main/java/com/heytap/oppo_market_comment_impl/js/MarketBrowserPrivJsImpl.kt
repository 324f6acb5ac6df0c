/*
 * Exposes browser-private queries to page scripts: the browser user-agent string, the current user
 * as JSON and a login check, each read fresh from a shared singleton on every call.
 */
package com.heytap.oppo_market_comment_impl.js

import android.content.Context
import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.heytap.browser.jsapi.JsApi
import com.heytap.browser.jsapi.JsApiCategory
import com.heytap.browser.tools.CustomUserAgent
import com.heytap.oppo_market_comment_impl.bean.MarketCommentUser
import com.heytap.unified.login_framework.UnifiedLoginProxy

@JsApiCategory(category = "BrowserPriv")
class MarketBrowserPrivJsImpl(val context: Context) {

    @JavascriptInterface
    @JsApi(name = "getKKUAV3")
    fun getKKUAV3(): String {
        return CustomUserAgent.getInstance().getKKBrowserUAV3(context)
    }

    @JavascriptInterface
    fun getUserInfoImmediately(): String {
        val unifiedCommentBaseUser =
            UnifiedLoginProxy.getInstance().getUserInfo() as? MarketCommentUser
        // If no user info exists or it is not a MarketCommentUser, the as? cast yields null and
        // Gson returns the string null.
        return Gson().toJson(unifiedCommentBaseUser)
    }

    @JavascriptInterface
    fun isLogin(): Boolean {
        // Both checks must hold, so a login whose user info is not yet loaded still reports false.
        return (UnifiedLoginProxy.getInstance().isLogin() && UnifiedLoginProxy.getInstance().hasUserInfo())
    }
}
