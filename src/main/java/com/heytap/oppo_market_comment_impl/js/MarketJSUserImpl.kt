/*
 * Answers page script queries about the signed-in user: the numeric buuid, two session tokens and
 * the user profile as JSON. All four are read from the login proxy singleton. getUserInfo returns
 * the JSON only when the proxy reports both a login and loaded user info. Otherwise it starts the
 * login flow and returns an empty string, so the page has to ask again after login.
 */
package com.heytap.oppo_market_comment_impl.js

import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.heytap.browser.jsapi.JsApi
import com.heytap.browser.jsapi.JsApiCategory
import com.heytap.oppo_market_comment_impl.bean.MarketCommentUser
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterface
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.UnifiedLoginProxy

@JsApiCategory(category = "User")
class MarketJSUserImpl : IUnifiedJSInterface {

    private val tag = this::class.java.simpleName

    override fun getInterfaceId(): String {
        return "User"
    }

    @JavascriptInterface
    @JsApi(name = "getBuuid")
    fun getBuuid(): Long {
        val buuid = UnifiedLoginProxy.getInstance().getBuuid()
        UnifiedLogKit.logError(tag, "getBuuid=${buuid}")
        return buuid
    }

    @JavascriptInterface
    @JsApi(name = "getFeedsSession")
    fun getFeedsSession(): String {
        // A failed cast to MarketCommentUser, or any exception from the proxy, is caught and
        // turned into an empty string.
        val feedsSession = try {
            val unifiedCommentBaseUser =
                UnifiedLoginProxy.getInstance().getUserInfo() as MarketCommentUser
            unifiedCommentBaseUser.getFeedSession()
        } catch (e: Exception) {
            UnifiedLogKit.logError(tag, "getFeedsSession() e: ${e.message}")
            ""
        }
        UnifiedLogKit.logDebug(tag, "feedsSession isEmpty=${feedsSession.isNullOrEmpty()}")
        return feedsSession
    }


    @JavascriptInterface
    @JsApi(name = "getSession")
    fun getSession(): String {
        val session = UnifiedLoginProxy.getInstance().getSession()
        UnifiedLogKit.logDebug(tag, "getSession isEmpty=${session.isNullOrEmpty()}")
        // A null session is returned as an empty string, so script never receives null.
        return session ?: ""
    }

    @JavascriptInterface
    @JsApi(name = "getUserInfo")
    fun getUserInfo(): String {
        if (UnifiedLoginProxy.getInstance().isLogin() &&
            UnifiedLoginProxy.getInstance().hasUserInfo()
        ) {
            val unifiedCommentBaseUser =
                UnifiedLoginProxy.getInstance().getUserInfo() as MarketCommentUser
            val json = Gson().toJson(unifiedCommentBaseUser)
            UnifiedLogKit.logDebug(tag, "getUserInfo")
            return json
        } else {
            // Starting login does not wait for its result; this call still falls through to the
            // empty string below.
            UnifiedLoginProxy.getInstance().startLogin()
        }
        return ""
    }
}
