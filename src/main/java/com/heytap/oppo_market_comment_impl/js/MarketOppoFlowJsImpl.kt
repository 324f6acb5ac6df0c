/*
 * Exposes the current user to page scripts as JSON; when no user info exists or it is not a
 * MarketCommentUser, the as? cast gives null and Gson returns the string null.
 */
package com.heytap.oppo_market_comment_impl.js

import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.heytap.browser.jsapi.JsApi
import com.heytap.browser.jsapi.JsApiCategory
import com.heytap.oppo_market_comment_impl.bean.MarketCommentUser
import com.heytap.unified.login_framework.UnifiedLoginProxy

@JsApiCategory(category = "OppoFlow")
class MarketOppoFlowJsImpl() {

    private val tag = this::class.java.simpleName

    @JavascriptInterface
    @JsApi(name = "getUserInfoImmediately")
    fun getUserInfoImmediately(): String {
        val unifiedCommentBaseUser =
            UnifiedLoginProxy.getInstance().getUserInfo() as? MarketCommentUser
        return Gson().toJson(unifiedCommentBaseUser)
    }
}
