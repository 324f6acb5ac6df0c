/*
 * Deep-link navigation that can require login first. When a LoginInterceptor is given, login is
 * requested through IStoreUserService and navigation runs only after it succeeds; otherwise
 * DeeplinkHelper is called directly. Either path ends in lastMethod once navigation arrives or is
 * interrupted.
 */
package com.heytap.store.business.component.utils

import android.app.Activity
import android.os.Bundle

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.interceptor.IInterceptor
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavigationCallback
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/**
 * Navigate with login check
 */
fun navigateWithLoginCheck(context: Activity,
                           url: String?,
                           interpreter: IInterceptor? = null,
                           bundle: Bundle? = null,
                           lastMethod: () -> Unit,
) {
    if(interpreter != null && interpreter is LoginInterceptor) {
        // If no IStoreUserService is registered, or if login fails, nothing navigates and
        // lastMethod never runs.
        val storeService = HTAliasRouter.getInstance().navigation(IStoreUserService::class.java)
        storeService?.loginIfNeeded(true, object : LoginCallBack {
            override fun loginSuccess(accountInfo: AccountInfo) {
                // Navigates with a null interceptor, so the login check is not applied a second
                // time.
                navigateDeepLink(context, url, null, bundle, lastMethod)
            }

            override fun loginFailed() {
            }

        })
    }else{
        navigateDeepLink(context, url, interpreter, bundle, lastMethod)
    }
}

/**
 * 处理跳转，执行
 *
 * @param context 当前 Activity
 * @param url 跳转路由
 * @param interpreter 跳转路由拦截器
 * @param bundle 跳转Bundle
 * @param lastMethod 跳转结束回调
 */
private fun navigateDeepLink(
    context: Activity,
    url: String?,
    interpreter: IInterceptor? = null,
    bundle: Bundle? = null,
    lastMethod: () -> Unit,) {

    // lastMethod runs on arrival and on interrupt, but not on onUnArrival.
    DeeplinkHelper.navigation(context, url, interpreter, bundle = bundle, callback = object : NavigationCallback {
        override fun onArrival(urlInterpreter: DeepLinkInterpreter?) {
            lastMethod()
        }

        override fun onInterrupt(urlInterpreter: DeepLinkInterpreter?) {
            lastMethod()
        }

        override fun onUnArrival(urlInterpreter: DeepLinkInterpreter?, msg: String?) {

        }

    })
}
