/*
 * Exposes login state and user data to the page, reading everything from UnifiedLoginProxy.
 * startLogin, and getUserInfo while logged out, register a login status callback tied to
 * lifecycleOwner's lifecycle and then trigger a refresh. Each status change is posted on the
 * private bus as a boolean under key_login_state. User info goes back to the page as a JSON string
 * with uid, nick_name, avatar and token, where missing fields become empty strings.
 */
package com.heytap.unified.comment.inner.web_impl.def

import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.heytap.login.UserInfo
import com.heytap.unified.comment.base.common.jsapi.ILoginJSInterface
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.ILoginStatusCallBack
import com.heytap.unified.login_framework.LoginStatus
import com.heytap.unified.login_framework.UnifiedLoginProxy
import org.json.JSONObject

/**
 * description : 登录模块Api, 为了使基类可以获取生命周期，在构造方法中传入LifecycleOwner
 */
open class BaseLoginJSInterface(
    var lifecycleOwner: LifecycleOwner
) : BaseJSInterface(), ILoginJSInterface {

    private val logTag = "BaseLoginInterface"
    /**
     * Login state events are posted to the bus group with this name. It starts empty, so the host
     * has to set it to the key it observes.
     */
    override var mPrivateBusKey: String = ""

    override fun getInterfaceId(): String {
        return "Login"
    }

    @JavascriptInterface
    override fun isAlreadyCommentVerify(): Boolean {
        UnifiedLogKit.instance.logDebug(logTag, "isAlreadyCommentVerify")
        // The page's verification check is answered by the login state alone.
        return UnifiedLoginProxy.isLoggedIn()
    }

    @JavascriptInterface
    override fun startLogin(callback: String) {
        UnifiedLogKit.instance.logDebug(logTag, "startLogin")
        // The login outcome reaches the host only as the event_login_state_change bus event from
        // the registered callback, not as a return value.
        registerLoginStatusCallback()
    }

    @JavascriptInterface
    override fun getSession(): String {
        val session = UnifiedLoginProxy.getSession()
        UnifiedLogKit.instance.logDebug(logTag, "getSession isEmpty=${session.isNullOrEmpty()}")
        // A null session becomes an empty string for the page.
        return session ?: ""
    }

    @JavascriptInterface
    override fun getUserInfo(): String {
        UnifiedLogKit.instance.logDebug(logTag, "getUserInfo")
        // While logged out, the page gets an empty string now and learns of a later login only
        // through the bus event.
        if (UnifiedLoginProxy.isLoggedIn()) {
            val userInfo = UnifiedLoginProxy.getUserInfo() as UserInfo
            return userInfoToJson(userInfo)
        }
        registerLoginStatusCallback()
        return ""
    }

    @JavascriptInterface
    override fun getUserInfoImmediately(): String {
        // Unlike getUserInfo, this reads user info whatever the login state and registers no
        // callback.
        val userInfo = UnifiedLoginProxy.getUserInfo() as UserInfo
        UnifiedLogKit.instance.logDebug(logTag, "getUserInfoImmediately" + userInfo.toString())
        return userInfoToJson(userInfo)
    }

    @JavascriptInterface
    override fun getAgeLevel(): String {
        UnifiedLogKit.instance.logDebug(logTag, "getAgeLevel")
        val ageLevel = UnifiedLoginProxy.getAgeLevel()
        UnifiedLogKit.instance.logDebug(logTag, "getAgeLevel ageLevel = $ageLevel")
        return ageLevel
    }

    /**
     * Each call registers a new callback whose lifecycle is the owner's. Because registration
     * happens before refresh(), a status change caused by the refresh finds the callback already
     * in place.
     */
    private fun registerLoginStatusCallback() {
        UnifiedLoginProxy.registerLoginStatusCallBack(object : ILoginStatusCallBack {
            override fun getLifecycle(): Lifecycle {
                return lifecycleOwner.lifecycle
            }

            override fun onLoginStatusChanged(loginStatus: LoginStatus) {
                // The posted flag always equals loginStatus.isLoggedIn, since both branches that
                // are not logged in post false.
                val bundle = if (loginStatus.isLoggedIn) {
                    if (loginStatus.isLoggedIn) {
                        bundleOf("key_login_state" to true)
                    } else {
                        bundleOf("key_login_state" to false)
                    }
                } else {
                    bundleOf("key_login_state" to false)
                }
                postPrivateBusEvent(mPrivateBusKey, "event_login_state_change", bundle)
            }
        })

        UnifiedLoginProxy.refresh()
    }

    /**
     * A user with uid "42" and null nickname, avatar and token gives
     * {"uid":"42","nick_name":"","avatar":"","token":""}.
     */
    private fun userInfoToJson(userInfo: UserInfo): String {
        val json = JSONObject()
        json.put("uid", userInfo.uid ?: "")
        json.put("nick_name", userInfo.nickname ?: "")
        json.put("avatar", userInfo.avatar ?: "")
        json.put("token", userInfo.token ?: "")
        return json.toString()
    }

}
