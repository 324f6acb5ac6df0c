/*
 * Looks up the user-center service through the alias router and asks it to log in if needed. Its
 * success and failure callbacks are merged into one lambda that gets the account or null.
 */
package com.heytap.store.business.marketingpopup.impl.repository

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/**
 * 营销弹窗登录
 *
 */
class MarketingPopupLoginRepository {

    fun checkLogin(needLogin: Boolean = false, callback: (account: AccountInfo?) -> Any?) {
        // If the service lookup returns null, loginIfNeeded is skipped and the callback is never
        // invoked. The lambda's return value is ignored.
        HTAliasRouter.getInstance()
            .getService(IStoreUserService::class.java)
            ?.loginIfNeeded(needLogin, object : LoginCallBack {
                override fun loginSuccess(account: AccountInfo) {
                    callback.invoke(account)
                }

                override fun loginFailed() {
                    callback.invoke(null)
                }
            })
    }
}
