/*
 * Wraps IStoreUserService, which is fetched through HTAliasRouter, to provide account details,
 * login, logout and page navigation. The service is looked up once and cached. Every method that
 * uses the cache copes with a missing service by returning an empty string or false, or by doing
 * nothing. reqLogout's callback, startCreditHistoryActivity and startVipActivity fetch the service
 * from the router again rather than using the cached instance.
 */
package com.heytap.store.business.personal.sdk.util

import android.content.Context
import android.text.TextUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/**
 * 代理用户中心服务的相关逻辑
 */
object UserCenterProxyUtils {

    /**
     * Kotlin's lazy runs this lookup once and keeps its result, even when that result is null, so
     * a missing service stays missing for the rest of the process.
     */
    private val userCenterProxyDelegate = lazy {
        HTAliasRouter.getInstance()
            .getService(IStoreUserService::class.java)

    }

    private val userCenterProxy: IStoreUserService?
        get() = userCenterProxyDelegate.value

    /**
     * 获取账号登录名
     */
    fun getAccountName(): String {
        // Returns an empty string when either the service or its account info is absent.
        return userCenterProxy?.getAccountInfo()?.getAccountName() ?: ""
    }


    /**
     * 获取账号绑定的手机号
     */
    fun getOpenAccountPhone(): String {
        return userCenterProxy?.getAccountInfo()?.getPhone() ?: ""
    }


    fun setOpenAccountName(openAccountName: String?) {
    }

    fun setOpenAccountPhone(openAccountPhone: String?) {
    }

    /**
     * 获取ssoid
     */
    fun getSsoid(): String {
        return userCenterProxy?.getAccountInfo()?.getSsoid() ?: ""
    }

    /**
     * 获取token
     */
    fun getToken(): String {
        return userCenterProxy?.getUserToken() ?: ""
    }


    /**
     * 是否为少儿账号
     */
    fun isChildAccount(): Boolean {
        // Comparing with == true turns a null service or null account info into false.
        return userCenterProxy?.getAccountInfo()?.isChildAccount() == true
    }

    /**
     * 是否登录中
     */
    fun isLoggingIn(): Boolean {
        return userCenterProxy?.isLoginCached() == true
    }

    /**
     * 异步获取登录状态
     */
    fun isLoginAsync(needLogin: Boolean, loginCallback: LoginCallBack) {
        userCenterProxy?.loginIfNeeded(needLogin, loginCallback)
    }


    fun isSupportHeyTapDevice(): Boolean {
        // Unlike the other checks, != false returns true when the service is absent.
        return userCenterProxy?.isUserInfoReady() != false
    }

    /**
     * 拉起登录
     */
    fun reqLogin(loginCallback: LoginCallBack) {
        userCenterProxy?.login(loginCallback)
    }

    /**
     * 退出
     */
    fun reqLogout() {
        // Calls loginIfNeeded with needLogin false, so logout runs only in the success callback,
        // when an account is already available. A failure does nothing.
        userCenterProxy?.loginIfNeeded(false, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                HTAliasRouter.getInstance()
                    .getService(IStoreUserService::class.java)?.logout()
            }

            override fun loginFailed() {
            }
        })
    }

    /**
     * 跳转积分页面
     */
    fun startCreditHistoryActivity(context: Context?) {
        if (context == null) return
        HTAliasRouter.getInstance()
            .getService(IStoreUserService::class.java)?.startCreditHistoryActivity(context)
    }


    /**
     * 跳转 vip 页面
     */
    fun startVipActivity(
        context: Context?,
        deeplink: String?
    ) {
        // Null and empty deeplinks are both ignored. The explicit null check lets the compiler
        // smart-cast deeplink to non-null for openLink.
        if (context == null || deeplink == null || TextUtils.isEmpty(deeplink)) return
        HTAliasRouter.getInstance()
            .getService(IStoreUserService::class.java)?.openLink(context, deeplink)
    }

    fun toLogin() {
        // Asks for a login with needLogin true and ignores both the success and the failure
        // result.
        userCenterProxy?.loginIfNeeded( true, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {

            }

            override fun loginFailed() {
            }
        })
    }
}
