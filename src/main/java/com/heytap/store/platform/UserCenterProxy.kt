/*
 * Keeps one process-wide UserCenterProxy that passes every IUserCenterProxy call straight on to an
 * implementation supplied through setImp. The instance is built once inside SingletonHolder and
 * exposed through the companion's getInstance, so all callers share the same imp. setImp must run
 * before any other call, because imp is lateinit.
 */
package com.heytap.store.platform

import io.reactivex.disposables.Disposable

class UserCenterProxy private constructor() : IUserCenterProxy {

    private object SingletonHolder {
        private val instance: UserCenterProxy = UserCenterProxy()
        fun getInstance(): UserCenterProxy {
            return instance
        }
    }

    companion object {
        private val instance = SingletonHolder.getInstance()
        fun getInstance(): UserCenterProxy {
            return instance
        }
    }

    /**
     * Reading imp before setImp has run throws UninitializedPropertyAccessException.
     */
    private lateinit var imp :IUserCenterProxy

    override fun isLoginAsync(refresh: Boolean, loginCallback: ILoginCallback): Disposable {
        return imp.isLoginAsync(refresh, loginCallback)
    }

    override fun removeLoginCallback(loginCallback: ILoginCallback) {
        imp.removeLoginCallback(loginCallback)
    }

    override fun isLoginSync(refresh: Boolean, loginCallback: ILoginCallback): Boolean {
        return imp.isLoginSync(refresh, loginCallback)
    }

    override fun logout() {
        imp.logout()
    }
    fun setImp(iUserCenterProxy:IUserCenterProxy){
        imp = iUserCenterProxy
    }

    override fun getToken(): String {
        return imp.getToken()
    }

}
