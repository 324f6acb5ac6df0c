/*
 * Adapts the LoginManager singleton to the IUnifiedLogin contract. Most methods forward straight
 * to LoginManager.getInstance() and turn nullable results into an empty string, zero or a blank
 * UserInfo. The one stateful path is addLoginStatusCallBack. It subscribes to LoginManager's
 * user-info stream, turns each UserInfo into a LoginStatus on the main thread and passes it to the
 * callback. Each call makes its own subscription, which is disposed when the callback's lifecycle
 * is destroyed.
 */
package com.heytap.unified.login_impl

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.login.LoginManager
import com.heytap.login.UserInfo
import com.heytap.unified.login_framework.ILoginStatusCallBack
import com.heytap.unified.login_framework.IUnifiedLogin
import com.heytap.unified.login_framework.LoginStatus
import io.reactivex.android.schedulers.AndroidSchedulers

open class UnifiedLoginImpl : IUnifiedLogin {

    companion object {
        private const val TAG = "UnifiedLoginImpl"
    }

    override fun login() {
        LoginManager.getInstance().loginLocalAndServer()
    }

    override fun addLoginStatusCallBack(callBack: ILoginStatusCallBack) {
        // The Disposable is kept so the lifecycle observer below can cancel this particular
        // subscription, and observeOn delivers both successes and the error to the Android main
        // thread.
        val disposable = LoginManager.getInstance()
            .userInfoObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: UserInfo ->
                Log.i(TAG, "getLoginStatusAsync success")
                val loginStatus = LoginStatus()

                // Both flags become true only for the pair userCenterState 3 with serverState 2;
                // for example, 3 with 1 gives isLoggedIn and isPending both false.
                val needVerify =
                    result.userCenterState == 3 &&
                            result.serverState == 2

                if (needVerify) {
                    loginStatus.isLoggedIn = true
                    loginStatus.isPending = true
                } else {
                    loginStatus.isLoggedIn = false
                    loginStatus.isPending = false
                }
                // Only the success path attaches the raw UserInfo, so callbacks receiving a status
                // from the error branch see the payload left at LoginStatus's default.
                loginStatus.payload = result
                callBack.onLoginStatusChanged(loginStatus)
            }) { error: Throwable ->
                error.printStackTrace()
                Log.e(TAG, "getLoginStatusAsync failed, error = " + error.toString())

                // An error terminates the RxJava stream, so this logged-out status is the last one
                // this subscription ever sends.
                val loginStatus = LoginStatus()
                loginStatus.isLoggedIn = false
                loginStatus.isPending = false
                callBack.onLoginStatusChanged(loginStatus)
            }

        // When the owner reaches onDestroy, the subscription is disposed and the observer removes
        // itself. If getLifecycle() returns null, nothing is registered, and the subscription runs
        // until the stream itself ends.
        callBack.getLifecycle()?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    override fun isLoggedIn(): Boolean {
        return LoginManager.getInstance().isLocalLogin
    }

    override fun refreshToken() {
        LoginManager.getInstance().updateUserInfo()
    }

    override fun isVerified(): Boolean {
        return LoginManager.getInstance().isServerLogin
    }

    override fun getAvatar(): String {
        return LoginManager.getInstance().avatar
    }

    override fun getSession(): String {
        // A null session is reported as an empty string rather than null.
        return LoginManager.getInstance().session ?: ""
    }

    override fun getUid(): String {
        return LoginManager.getInstance().uid
    }

    override fun refresh() {

    }

    override fun getUserInfo(): UserInfo {
        // When no user is held in memory, a newly constructed UserInfo is returned, so callers
        // never receive null.
        return LoginManager.getInstance().userInfoFromMem ?: UserInfo()
    }

    override fun updateUserInfo2() {
        LoginManager.getInstance().manageProfile()
    }

    override fun getNickname2(): String {
        return LoginManager.getInstance().feedsession ?: ""
    }

    override fun getAgeLevel(): String {
        return ""
    }

    override fun syncAccount() {
        LoginManager.getInstance().clear()
    }

    override fun getToken(): String {
        return LoginManager.getInstance().nickname
    }

    override fun setSession(source: String) {
        LoginManager.getInstance().setLoginSouce(source)
    }

    override fun logout() {
        LoginManager.getInstance().logout()
    }

    override fun getLoginTime(): Long {
        // The value comes from buuid of the in-memory UserInfo, and is 0 when no user is in
        // memory.
        return LoginManager.getInstance().userInfoFromMem?.buuid ?: 0L
    }

    override fun showLoginPage() {
        LoginManager.getInstance().serverSessionExpired()
    }

    override fun closeLoginPage() {
        LoginManager.getInstance().serverSessionExpired()
    }
}
