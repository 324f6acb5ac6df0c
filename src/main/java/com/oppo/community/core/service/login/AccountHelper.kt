/*
 * Wraps a shared UserCenterSDK instance for login, account lookups and credit or VIP pages, and
 * mirrors the login state as a StateFlow. logActionState is seeded from the SDK when the object is
 * built. After that it changes only through the lazily created listener, once
 * addLoginStateListener has run, or through syncLoginState. checkLogin checks the network before
 * calling the SDK and copies a successful AccountInfo into an AccountBean for LoginHelperCallBack;
 * loginAndRun builds on it to run an action after login. One instance is shared through a
 * double-checked holder in the companion.
 */
package com.oppo.community.core.service.login

import android.app.Activity
import android.content.Context
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.CreditCallBack
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.store.usercenter.LoginStateChangeListener
import com.heytap.store.usercenter.UserCenterSDK
import com.heytap.store.usercenter.VerifyBack
import com.oppo.community.core.common.utils.applicationContext
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.data.account.AccountBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.jvm.JvmStatic

class AccountHelper {
    /**
     * Reads the SDK while the object is being built; isLoggedIn touches no field of this class, so
     * it can run before the later fields are set.
     */
    private val logActionState = MutableStateFlow(if (isLoggedIn()) LogAction.IN else LogAction.OUT)

    /**
     * As a StateFlow, a new collector gets the current value at once, and setting an equal value
     * emits nothing.
     */
    val logActionFlow: StateFlow<LogAction> = logActionState.asStateFlow()
    /**
     * Only asks the SDK to refresh its account; no field here is reset.
     */
    fun clearAccountCache() {
        UserCenterSDK.getInstance().refreshAccount()
    }

    /**
     * Opens the SDK credit history page; the three methods below likewise open the credit
     * instructions, credit and VIP pages.
     */
    fun initUserCenter(context: Context) {
        UserCenterSDK.getInstance().openCreditHistory(context)
    }

    fun preloadUserCenter(context: Context) {
        UserCenterSDK.getInstance().openCreditInstructions(context)
    }

    fun openUserCenter(context: Context) {
        UserCenterSDK.getInstance().openCreditPage(context)
    }

    fun refreshUserCenter(context: Context) {
        UserCenterSDK.getInstance().openVipCenter(context)
    }

    /**
     * Lazy and kept in one property, so add and remove pass the very same listener object to the
     * SDK.
     */
    private val loginStateListener by lazy {
        object : LoginStateChangeListener {
            override fun onLoginSuccess() {
                logActionState.value = LogAction.IN
            }

            override fun onLogout() {
                logActionState.value = LogAction.OUT
            }

        }
    }

    /**
     * Until this runs, logActionFlow changes only through syncLoginState.
     */
    fun addLoginStateListener() {
        UserCenterSDK.getInstance().addLoginStateListener(loginStateListener)
    }

    var nickname: String = ""
    var avatarUrl: String = ""

    var sessionToken: String = ""

    var deviceKey: String = ""
    var lastLoginTime: Long = 0L

    fun getAccountInfo(): AccountInfo {
        return UserCenterSDK.getInstance().getAccountInfo()
    }

    fun registerLoginCallBack(loginCallBack: LoginCallBack?): Boolean {
        return UserCenterSDK.getInstance().checkLogin(loginCallBack)
    }

    fun getCredit(context: Context, creditCallBack: CreditCallBack) {
        UserCenterSDK.getInstance().queryCredit(context, creditCallBack)
    }

    fun getUserId(): String {
        return UserCenterSDK.getInstance().getUserToken()
    }

    /**
     * Offline with netCheck true, it shows a toast, calls loginFailed and returns false without
     * touching the SDK; otherwise it returns the SDK's own result from loginIfNeeded.
     */
    fun checkLogin(
        needLogin: Boolean = true,
        back: LoginHelperCallBack? = null,
        netCheck: Boolean = true
    ): Boolean {
        //用户没有网络时，不调起登录
        if (!isNetworkConnected() && netCheck) {
            showToast(applicationContext(), CommonConfig.toastNoNetStr)
            back?.loginFailed()
            return false
        }

        return UserCenterSDK.getInstance().loginIfNeeded(needLogin, object : LoginCallBack {
            override fun loginFailed() {
                back?.loginFailed()
            }

            override fun loginSuccess(account: AccountInfo) {
                // Copies eight SDK account fields into an AccountBean, the type
                // LoginHelperCallBack receives.
                val bean = AccountBean()
                bean.accountName = account.accountName
                bean.authToken = account.authToken
                bean.sex = account.sex
                bean.phoneNumber = account.phoneNumber
                bean.ssoid = account.ssoid
                bean.deviceId = account.deviceId
                bean.classifyByAge = account.classifyByAge
                bean.avatarUrl = account.avatarUrl
                back?.loginSuccess(bean)
            }
        })
    }

    fun isLoggedIn(): Boolean {
        return UserCenterSDK.getInstance().isLoggedIn()
    }

    /** Same as [isLoggedIn]; the name the home click actions use. */
    fun isLogin(): Boolean = isLoggedIn()

    /**
     * Brings logActionFlow back in line with the SDK's login state, which may have changed
     * while no listener was registered. With refreshAccount true the SDK account is refreshed
     * first.
     */
    fun syncLoginState(refreshAccount: Boolean) {
        if (refreshAccount) {
            UserCenterSDK.getInstance().refreshAccount()
        }
        // Runs after the optional refresh, so the state it reads reflects that refresh.
        logActionState.value = if (isLoggedIn()) LogAction.IN else LogAction.OUT
    }

    /**
     * Runs action only from loginSuccess; a failed login does nothing and shows nothing.
     */
    fun loginAndRun(action: () -> Unit) {
        // This offline toast uses a string resource, so checkLogin's own network check is not the
        // one the user sees.
        if (!isNetworkConnected()) {
            showToast(
                applicationContext(),
                applicationContext().getString(com.oppo.community.core.service.R.string.base_no_net_title)
            )
            return
        }
        checkLogin(
            true, object : LoginHelperCallBack {
                override fun loginSuccess(accountInfo: AccountBean) {
                    action.invoke()
                }

                override fun loginFailed() {
                }
            }
        )
    }

    fun clearLoginState() {
        UserCenterSDK.getInstance().logout()
    }

    fun removeLoginStateListener() {
        UserCenterSDK.getInstance().removeLoginStateListener(loginStateListener)
    }

    fun verifyAccount(activity: Activity, verifyBack: VerifyBack) {
        UserCenterSDK.getInstance().verify(activity, verifyBack)
    }

    /**
     * Maps the SDK result to true or false; with a null callback the result is dropped.
     */
    fun requestLogin(loginCallback: ((Boolean) -> Unit)? = null) {
        UserCenterSDK.getInstance().login(object : LoginCallBack {
            override fun loginFailed() {
                loginCallback?.invoke(false)
            }

            override fun loginSuccess(account: AccountInfo) {
                loginCallback?.invoke(true)
            }
        })
    }

    companion object {
        @Volatile
        private var helperInstance: AccountHelper? = null

        var loginCallBack: LoginCallBack? = null

        /**
         * Java callers see this getter as sharedInstance().
         */
        @JvmStatic
        @get:JvmStatic
        @get:JvmName("sharedInstance")
        val instance: AccountHelper
            get() {
                // Double-checked locking: @Volatile lets the lock-free first read see an instance
                // written by another thread, and the second read under the lock stops two
                // instances being built.
                return helperInstance ?: synchronized(this) {
                    helperInstance ?: AccountHelper().also { helperInstance = it }
                }
            }

        /** Same as [instance]. */
        @JvmStatic
        fun getInstance(): AccountHelper = instance
    }
}
