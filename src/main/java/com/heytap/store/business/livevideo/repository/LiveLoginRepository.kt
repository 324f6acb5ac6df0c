/*
 * Asks the user-center service, looked up through the alias router, to check or start login, and
 * reports the account, or null on failure, through a callback.
 */
package com.heytap.store.business.livevideo.repository

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

class LiveLoginRepository {

    fun checkLogin(needLogin: Boolean = false, callback: (AccountInfo?) -> Any?) {
        val service = HTAliasRouter.Companion.getInstance().getService(IStoreUserService::class.java)
        // If no IStoreUserService is registered the lookup yields null and the callback is never
        // invoked; the callback's return value is ignored.
        service?.loginIfNeeded(needLogin, object : LoginCallBack {
            override fun loginFailed() {
                callback.invoke(null)
            }

            override fun loginSuccess(account: AccountInfo) {
                callback.invoke(account)
            }
        })
    }

}
