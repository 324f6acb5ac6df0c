/*
 * Adapts the store's account services to the unified comment login interface. A login runs in two
 * stages, the store account login and then the content login. The outcome of either stage goes to
 * the callbacks queued by addLoginStatusCallBack, and those callbacks are then dropped. The
 * getters read the cached content user info or the store user service, and fall back to empty
 * strings, zero or false when that data is missing. The refresh, sync, session and login-page
 * methods do nothing.
 */
package com.heytap.store.content.comment

import com.heytap.oppo_market_comment_impl.bean.MarketCommentUser
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.ContentUserInfo
import com.heytap.store.content.callback.ContentLoginCallBack
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.unified.login_framework.ILoginStatusCallBack
import com.heytap.unified.login_framework.IUnifiedLogin
import com.heytap.unified.login_framework.LoginStatus

class IUnifiedLoginImpl : IUnifiedLogin {
    /**
     * Listeners for the current login attempt; the list is emptied after each reported outcome, so
     * a listener must be added again for the next login.
     */
    private val callbacks = ArrayList<ILoginStatusCallBack>()
    override fun loginAccountAndServer() {
        // If the store user service is not registered, nothing happens and the queued callbacks
        // stay queued.
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.login(true, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                // The content login starts only after the account login succeeds; if the content
                // service is missing, no outcome is reported.
                HTAliasRouter.getInstance().getService(IContentService::class.java)?.loginContent(object : ContentLoginCallBack {
                    override fun onLoginSuccess(account: ContentUserInfo) {
                        val loginStatus = LoginStatus()
                        loginStatus.loggedIn = true
                        // Success is reported as logged in with isPending set.
                        loginStatus.isPending = true
                        // Callbacks are called newest first, by index, and then all are removed.
                        for (index in (callbacks.size - 1) downTo 0) {
                            callbacks[index].onLoginStatusChanged(loginStatus)
                        }
                        callbacks.clear()
                    }

                    override fun onLoginFailed(code: Int, message: String?) {
                        val loginStatus = LoginStatus()
                        loginStatus.loggedIn = false
                        loginStatus.isPending = false
                        for (index in (callbacks.size - 1) downTo 0) {
                            callbacks[index].onLoginStatusChanged(loginStatus)
                        }
                        callbacks.clear()
                    }
                })
            }

            // A failed account login skips the content login and reports logged out, not pending.
            override fun loginFailed() {
                val loginStatus = LoginStatus()
                loginStatus.loggedIn = false
                loginStatus.isPending = false
                for (index in (callbacks.size - 1) downTo 0) {
                    callbacks[index].onLoginStatusChanged(loginStatus)
                }
                callbacks.clear()
            }
        })
    }

    override fun addLoginStatusCallBack(callBack: ILoginStatusCallBack) {
        callbacks.add(callBack)
    }

    override fun isLoggedIn(): Boolean {
        // Reports false when the user service is not available.
        return HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.isLogin() ?: false
    }

    override fun getUserInfo(): Any {
        // Builds a new user object on each call from the current values; with no content info, the
        // fields come out empty.
        val user = MarketCommentUser().apply {
            uid = this@IUnifiedLoginImpl.getUid()
            nickName = this@IUnifiedLoginImpl.getToken()
            avatar = this@IUnifiedLoginImpl.getAvatar()
            var t: String? = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.getToken() ?: ""
            token = t
            feedSession = ContentUtils.getContentUserInfo()?.feedSession ?: ""
        }
        return user
    }

    override fun isVerified(): Boolean {
        // Counts as verified once the content login has cached user info.
        return ContentUtils.getContentUserInfo() != null
    }

    override fun getAvatar(): String {
        return ContentUtils.getContentUserInfo()?.avatar ?: ""
    }

    override fun refresh() {

    }

    override fun refreshToken() {

    }

    override fun getSession(): String {
        return ContentUtils.getContentUserInfo()?.session ?: ""
    }

    override fun getUid(): String {
        return ContentUtils.getContentUserInfo()?.UID ?: ""
    }

    override fun getAgeLevel(): String {
        return ""
    }

    override fun getNickname2(): String {
        return ContentUtils.getContentUserInfo()?.feedSession ?: ""
    }

    override fun getToken(): String {
        return ContentUtils.getContentUserInfo()?.nickname ?: ""
    }

    override fun logout() {
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.logout()
    }

    override fun getLoginTime(): Long {
        // Returns 0 when no content user info is cached.
        return ContentUtils.getContentUserInfo()?.buuid ?: 0L
    }

    override fun updateUserInfo2() {

    }

    override fun syncAccount() {

    }

    override fun setSession(source: String) {

    }

    override fun showLoginPage() {

    }

    override fun closeLoginPage() {

    }
}
