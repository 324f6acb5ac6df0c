package com.oppo.store.deeplink.supportservice

import android.content.Context
import com.heytap.store.business.usercenter.ILoginCallback
import com.heytap.store.business.usercenter.IUserCenterProxy
import com.heytap.store.business.usercenter.UserCenterEnvironment
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.store.usercenter.UserCenterProxy
import io.reactivex.disposables.Disposable

/**
 * Routed under this path. Both init methods do nothing, and every call goes to
 * UserCenterProxy.getInstance().
 */
@Route(path = "/usercenter/temp/impl")
class PlatformUserCenterImpl : IUserCenterProxy {
    override fun init(context: Context?) {

    }

    override fun init2(context: Context, env: UserCenterEnvironment) {

    }

    override fun isLoginSync(cacheOnly: Boolean, loginCallback: ILoginCallback?) =
        UserCenterProxy.getInstance().isLoginSync(cacheOnly, object : com.oppo.store.usercenter.login.ILoginCallback {
            override fun onLoginSuccessed() {
                loginCallback?.onLoginSuccess()
            }

            override fun onLoginFailed() {
                loginCallback?.onLoginFailed()
            }
        })

    override fun getToken(): String = UserCenterProxy.getInstance().token

    override fun login(loginCallback: ILoginCallback?) {
        UserCenterProxy.getInstance().login(object : com.oppo.store.usercenter.login.ILoginCallback {
            override fun onLoginSuccessed() {
                loginCallback?.onLoginSuccess()
            }

            override fun onLoginFailed() {
                loginCallback?.onLoginFailed()
            }
        })
    }

    /**
     * The proxy's Disposable is returned unchanged, so the caller can cancel the check.
     */
    override fun isLoginAsync(
        autoLogin: Boolean, loginCallback: ILoginCallback?,
    ): Disposable {
        return UserCenterProxy.getInstance().isLoginAsync(autoLogin, object : com.oppo.store.usercenter.login.ILoginCallback {
            override fun onLoginSuccessed() {
                loginCallback?.onLoginSuccess()
            }

            override fun onLoginFailed() {
                loginCallback?.onLoginFailed()
            }
        })
    }
}
