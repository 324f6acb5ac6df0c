/*
 * Builds deeplink URLs that carry a page title and opens them through DeeplinkHelper, optionally
 * after a network check and a login. Both navigation methods return silently on a null context or
 * an empty URL. When login is required, they open the link only from the login success callback,
 * so nothing happens if the user service is unavailable or the login fails. The context is cast to
 * Activity before navigating, so callers must pass one.
 */
package com.heytap.store.business.personal.own.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

object RouterUtil {

    private const val pageTitleParam = "pageTitle"
    private const val logTag = "RouterUtil"

    /**
     * Appends pageTitle as a query parameter after any existing ones, with Uri.Builder encoding
     * the text; an empty URL or title, or any exception while building, returns baseUrl unchanged.
     */
    fun buildUrlWithPageTitle(baseUrl: String?, pageTitle: CharSequence?): String? {
        LogUtils.d(logTag, "buildUrlWithPageTitle baseUrl: $baseUrl, pageTitle: $pageTitle")
        if (baseUrl.isNullOrEmpty()) return baseUrl
        if (pageTitle.isNullOrEmpty()) return baseUrl
        try {
            val uri = Uri.parse(baseUrl)
            val uriBuilder = uri.buildUpon()
            uriBuilder.appendQueryParameter(pageTitleParam, pageTitle.toString())
            return uriBuilder.build().toString()
        } catch (ex: Exception) {
            LogUtils.d(logTag, "Failed to build URL with pageTitle, returning original URL $ex")
            return baseUrl
        }
    }

    /**
     * 跳转
     * @param checkNetWork :  是否检查网络
     * @param needLogin :  是否需要登陆才能进入
     */
    fun navigation(context: Context?, url: String?,needLogin: Boolean = true,checkNetWork: Boolean? = null) {
        LogUtils.d(logTag, "navigation url: $url")
        var checkNetWork= checkNetWork
        // The network check is on by default only for login-gated calls: navigation(ctx, url)
        // checks the network, navigation(ctx, url, false) does not, and an explicit checkNetWork
        // always wins.
        if (needLogin && checkNetWork == null ) {
            checkNetWork = true

        }
        if (context == null) return
        if (TextUtils.isEmpty(url)) return
        if (checkNetWork == true  ) {
            // Without a connection the user sees the no-network toast and the link is not opened.
            if (!ConnectivityManagerProxy.isAvailable(context)) {
                ToastUtils.show(CommonConfig.toastNoNetStr)
                return
            }
        }
        if (needLogin) {

            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.run {
                loginIfNeeded(true, object : LoginCallBack {
                    override fun loginSuccess(account: AccountInfo) {
                        DeeplinkHelper.navigation(context as Activity, url)
                    }

                    override fun loginFailed() {}
                })
            }
        } else {
            DeeplinkHelper.navigation(context as Activity, url)
        }
    }

    /**
     * Same routing as navigation but without any network check; showToast adds a toast on login
     * failure, while navigation ignores failed logins.
     */
    fun navigationP(
        context: Context?,
        url: String?,
        needLogin: Boolean = true,
        showToast: Boolean = false
    ) {
        if (context == null) return
        if (TextUtils.isEmpty(url)) return
        if (needLogin) {
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.run {
                loginIfNeeded(true, object : LoginCallBack {
                    override fun loginFailed() {
                        if (showToast) {
                            ToastUtils.show("登录失败")
                        }
                    }

                    override fun loginSuccess(account: AccountInfo) {
                        DeeplinkHelper.navigation(context as Activity, url)
                    }

                })
            }
        } else {
            DeeplinkHelper.navigation(context as Activity, url)
        }

    }
}
