package com.oppo.store.deeplink.supportservice

import android.content.Context
import com.heytap.store.business.usercenter.ILoginCallback
import com.heytap.store.business.usercenter.IUserCenterProxy
import com.heytap.store.business.usercenter.UserCenterEnvironment
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.store.usercenter.UserCenterProxy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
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

    /** A silent login check: true when an account is signed in; the callback gets the same answer. */
    override fun isLoginSync(cacheOnly: Boolean, loginCallback: ILoginCallback?) =
        UserCenterProxy.getInstance().loginWithOptions(true, object : com.heytap.store.platform.ILoginCallback {
            override fun onLoginSuccessed() {
                loginCallback?.onLoginSuccess()
            }

            override fun onLoginFailed() {
                loginCallback?.onLoginFailed()
            }
        })

    override val token: String
        get() = UserCenterProxy.getInstance().sessionToken ?: ""

    override fun login(loginCallback: ILoginCallback?) {
        UserCenterProxy.getInstance().login(object : com.heytap.store.platform.ILoginCallback {
            override fun onLoginSuccessed() {
                loginCallback?.onLoginSuccess()
            }

            override fun onLoginFailed() {
                loginCallback?.onLoginFailed()
            }
        })
    }

    /**
     * The check runs on the main thread after this returns; disposing the returned Disposable
     * before then drops it. With autoLogin the user is asked to sign in when nobody is.
     */
    override fun isLoginAsync(
        autoLogin: Boolean, loginCallback: ILoginCallback?,
    ): Disposable {
        return Observable.just(autoLogin).observeOn(AndroidSchedulers.mainThread()).subscribe { ask ->
            UserCenterProxy.getInstance().login(!ask, object : com.heytap.store.platform.ILoginCallback {
                override fun onLoginSuccessed() {
                    loginCallback?.onLoginSuccess()
                }

                override fun onLoginFailed() {
                    loginCallback?.onLoginFailed()
                }
            })
        }
    }
}
