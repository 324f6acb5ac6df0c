/*
 * Wraps the user service found through the alias router so that callers never deal with null. Each
 * getter falls back to an empty string or false when the service or its account info is missing,
 * and each action then does nothing. Most calls reuse one lazily resolved service.
 * openCreditHistory and openDeeplink ask the router for a new one each time. Login, logout and
 * callback registration all go through the service's login or addLoginCallback methods.
 */
package com.heytap.store.business.personal.own.utils

import android.content.Context
import android.text.TextUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/**
 * UserCenterProxy辅助类
 */
object UserCenterProxyUtils {

    /**
     * The lookup runs once. A null result is kept as well, so later calls see no service and do
     * not ask the router again.
     */
    private val userCenterProxy: IStoreUserService? by lazy {
        HTAliasRouter.getInstance().navigation(IStoreUserService::class.java)
    }
    private fun getUserService() = userCenterProxy

    fun getAccountName(): String {
        return getUserService()?.getAccountInfo()?.accountName ?: ""
    }

    fun getNickName(): String {
        return getUserService()?.getAccountInfo()?.nickName ?: ""
    }

    fun getAvatarUrl(): String {
        return getUserService()?.getAccountInfo()?.avatarUrl ?: ""
    }

    fun getUserId(): String {
        return getUserService()?.getUserId() ?: ""
    }

    fun setOpenAccountName(openAccountName: String?) {
    }

    fun setOpenAccountPhone(openAccountPhone: String?) {
    }

    fun isVerified(): Boolean {
        return getUserService()?.getAccountInfo()?.isVerified == true
    }

    fun openCreditHistory(context: Context?) {
        if (context == null) return
        HTAliasRouter.getInstance().navigation(IStoreUserService::class.java)
            ?.startCreditHistoryActivity(context)
    }

    fun openDeeplink(context: Context?, deeplink: String?) {
        // A null or empty deeplink returns before any router lookup, and so does a null context.
        if (context == null || deeplink == null || TextUtils.isEmpty(deeplink)) return
        HTAliasRouter.getInstance().navigation(IStoreUserService::class.java)
            ?.openDeeplink(context, deeplink)
    }

    fun isLoggedIn(): Boolean {
        return getUserService()?.isLogin() == true
    }

    /**
     * Login and logout differ only in the flag they pass. Both pass an empty callback, so the
     * caller never learns the result and should use login() with its own callback if it needs one.
     */
    fun toLogin() {
        getUserService()?.login(true, object : LoginCallBack() {})
    }

    fun reqLogout() {
        getUserService()?.login(false, object : LoginCallBack() {})
    }

    fun login(needLogin: Boolean, loginCallback: LoginCallBack) {
        getUserService()?.login(needLogin, loginCallback)
    }

    // Without a user service, a refresh is always assumed to be needed
    fun isNeedRefreshLogin(): Boolean {
        return getUserService()?.isNeedRefreshLogin() ?: true
    }

    fun addLoginCallback(loginCallback: LoginCallBack) {
        getUserService()?.addLoginCallback(loginCallback)
    }
}
