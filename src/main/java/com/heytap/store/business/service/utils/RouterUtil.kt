/*
 * Opens a deeplink from a context, optionally requiring a signed-in user first. With needLogin, it
 * checks network availability and shows a no-network toast when offline. Otherwise it asks the
 * user service to log in if needed and navigates only on a successful login. Without needLogin,
 * navigation is immediate.
 */
package com.heytap.store.business.service.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.service.R
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

object RouterUtil {
    fun navigate(context: Context?, url: String?, needLogin: Boolean = false) {
        // A null context or a null or empty url makes the call a no-op.
        if (context != null && !TextUtils.isEmpty(url)) {
            if (needLogin) {
                if (ConnectivityManagerProxy.isAvailable(context)) {
                    val userService =
                        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                    userService?.loginIfNeeded(
                        true,
                        object : LoginCallBack {
                            override fun loginSuccess(account: AccountInfo) {
                                // Precondition: context must be an Activity, because it is cast
                                // here and in the branch without login.
                                DeeplinkHelper.navigation(
                                    context as Activity,
                                    url)
                            }

                            // A failed login does nothing, with no navigation and no message.
                            override fun loginFailed() {}
                        })
                } else {
                    ToastUtils.showToast(R.string.base_pull_refresh_no_network)
                }
            } else {
                DeeplinkHelper.navigation(
                    context as Activity,
                    url
                )
            }
        }
    }
}
