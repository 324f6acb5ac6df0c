/*
 * Router interceptor that holds a navigation until login is settled. It asks the user service to
 * log in if needed, then resumes or cancels the pending route depending on which login callback
 * fires.
 */
package com.heytap.store.base.core.user

import android.content.Context
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.htrouter.launcher.business.getOriginUrl
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import javax.security.auth.login.LoginException

class LoginIntercept : IInterceptor {
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        LogUtils.info(TAG, "登录拦截，跳转地址: ${postcard.getOriginUrl()}")
        // The route stays pending until one of the two callbacks below runs; true is passed
        // through to loginIfNeeded as given.
        HTAliasRouter.instance.getService(IStoreUserService::class.java)
            ?.loginIfNeeded(true, object : LoginCallBack {
                override fun loginFailed() {
                    // A failed login interrupts the route with a LoginException, so the target
                    // page is not opened.
                    callback.onInterrupt(LoginException("登陆失败"))
                }

                override fun loginSuccess(accountInfo: AccountInfo) {
                    // On success the same postcard continues to its target.
                    callback.onContinue(postcard)
                }
            })
    }

    override fun init(context: Context?) {

    }

    companion object {
        val TAG: String = LoginIntercept::class.java.simpleName
    }
}
