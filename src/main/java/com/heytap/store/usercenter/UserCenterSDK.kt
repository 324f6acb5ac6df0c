/*
 * Facade that sends login, credit and VIP calls to three helper objects held by one lazily created
 * singleton. initialize stores the debug flag, passes the config to each helper and registers a
 * broadcast receiver for account login and logout actions; destroy unregisters it and clears the
 * listeners. Login-state listeners sit in a copy-on-write list and hear of changes only when
 * notifyLoginSuccess or notifyLogout is called.
 */
package com.heytap.store.usercenter

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.credit.UcCreditImp
import com.heytap.store.usercenter.login.UserBroadcastReceiver
import com.heytap.store.usercenter.login.UserCenterImp
import com.heytap.store.usercenter.vip.VIPAgentImp
import com.heytap.usercenter.accountsdk.utils.UCAccountXor8Provider
import com.oplus.accountsdk.service.common.util.AcApkUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 用户中心SDK，管理登录、信用与会员功能
 */
class UserCenterSDK private constructor() {


    private val userCenter = UserCenterImp()

    private val credit = UcCreditImp()

    private val vipAgent = VIPAgentImp()

    private var receiver: UserBroadcastReceiver? = null

    /**
     * Copy-on-write lets listeners be added or removed while a notify loop runs, because each loop
     * walks a snapshot.
     */
    private val loginListeners = CopyOnWriteArrayList<LoginStateChangeListener>()

    companion object {


        // Volatile so a thread reading instance outside the lock sees a fully built object.
        @Volatile
        private var instance: UserCenterSDK? = null
        var isInitialized = false

        @Volatile
        private var debug = false

        // Returns the same object as the sdk property.
        @JvmStatic
        fun getInstance(): UserCenterSDK = sdk

        /** Whether the SDK was set up with a debug config. */
        @JvmStatic
        fun isDebug(): Boolean = debug

        /**
         * Creates and/or gets the singleton instance.
         * @return The SDK singleton instance
         */
        @JvmStatic
        val sdk: UserCenterSDK
            get() {
                // Double-checked locking: the unlocked read skips synchronization once created,
                // and the second check inside the lock stops two threads from each making an
                // instance.
                return instance ?: synchronized(this) {
                    instance ?: UserCenterSDK().also { instance = it }
                }
            }

        // Same text as loginActionHeytap and logoutActionHeytap in Const.kt.
        val loginAction: String = "com.heytap.usercenter.account_login"

        val logoutAction: String = "com.heytap.usercenter.account_logout"
    }

    private fun checkNotMainThread() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "This method cannot be called from the main/UI thread." }
    }

    /**
     * Listens for four actions: the two from UCAccountXor8Provider plus the plain login and logout
     * strings.
     */
    private fun registerLoginReceiver() {
        receiver = UserBroadcastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLogoutXor8())
        intentFilter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLoginXor8())
        intentFilter.addAction(logoutAction)
        intentFilter.addAction(loginAction)
        LogUtils.d(
            storeUserTag,
            "UCAccountXor8Provider:${UCAccountXor8Provider.getProviderUsercenterAccountLogoutXor8()}"
        )
        LogUtils.d(
            storeUserTag,
            "UCAccountXor8Provider2:${UCAccountXor8Provider.getProviderUsercenterAccountLoginXor8()}"
        )
        // From API 26 the overload with flags is used, and RECEIVER_EXPORTED lets broadcasts sent
        // by other apps reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registered on the application context, so the receiver is not tied to any activity.
            ContextGetterUtils.getContext()
                .applicationContext.registerReceiver(
                    receiver,
                    intentFilter,
                    Context.RECEIVER_EXPORTED
                )
        } else {
            ContextGetterUtils.getContext()
                .applicationContext.registerReceiver(receiver, intentFilter)
        }
    }

    /**
     * debug is set first, so isDebug already reflects the config while the helpers initialize; the
     * receiver is registered last.
     */
    fun initialize(context: Context, config: UserCenterConfig) {
        debug = config.debug
        userCenter.initWithConfig(context, config)
        credit.init(context, config)
        vipAgent.init(context, config)

        registerLoginReceiver()
    }

    fun logout() {
        userCenter.logout()
    }

    fun removeLoginStateListener(listener: LoginStateChangeListener) {
        loginListeners.remove(listener)
    }


    fun login(loginCallBack: LoginCallBack) {
        userCenter.startLogin(loginCallBack)
    }


    fun clearLoginData() {
        userCenter.clearSession()
    }

    fun refreshAccount() {
        userCenter.resetUserCenter()
    }

    fun openCreditHistory(context: Context) {
        credit.startCreditHistoryActivity(context)
    }

    fun openCreditInstructions(context: Context) {
        credit.startCreditInstructionsActivity(context)
    }

    fun openCreditPage(context: Context) {
        credit.startCreditMarketActivity(context)
    }

    fun verify(activity: Activity, verifyBack: VerifyBack) {
        userCenter.startVerify(activity, verifyBack)
    }

    fun startVerification(
        activity: Activity, bizk: String, bizs: String, appId: String,
        businessId: String, verifyResultCallback: VerifyResultCheckCallback
    ) {
        userCenter.startVerifyResultCheck(activity, bizk, bizs, appId, businessId, verifyResultCallback)
    }

    fun openLink(context: Context, link: String) {
        vipAgent.openLink(context, link)
    }

    fun openVipCenter(context: Context) {
        vipAgent.startMain(context)
    }

    fun addLoginStateListener(listener: LoginStateChangeListener) {
        loginListeners.add(listener)
    }

    fun destroy() {
        // The let skips unregistering when initialize never created a receiver.
        receiver?.let {
            ContextGetterUtils.getContext()
                .applicationContext.unregisterReceiver(it)
        }
        loginListeners.clear()
    }

    fun getAccountInfo(): AccountInfo {
        return userCenter.accountInfo
    }

    fun checkLogin(loginCallBack: LoginCallBack?): Boolean {
        return userCenter.tryLogin(loginCallBack)
    }

    fun queryCredit(context: Context, creditCallBack: CreditCallBack) {
        credit.getCredit(context, creditCallBack)
    }

    fun getUserToken(): String {
        return userCenter.token
    }

    /**
     * A version code above 0 is treated as installed; 0 or less means not installed.
     */
    fun isAccountAppInstalled(): Boolean {
        return AcApkUtils.getUcVersionCode(ContextGetterUtils.getContext()) > 0
    }

    fun isAccountAppInstalledIn(context: Context?): Boolean {
        // A null context falls back to the global context from ContextGetterUtils.
        return AcApkUtils.getUcVersionCode(context ?: ContextGetterUtils.getContext()) > 0
    }

    /**
     * Reports the helper's isSdkReady flag, not isLogin().
     */
    fun isLoginCached(): Boolean {
        return userCenter.isSdkReady
    }

    fun isLoggedIn(): Boolean {
        return userCenter.isLogin()
    }

    fun loginIfNeeded(needLogin: Boolean, loginCallBack: LoginCallBack?): Boolean {
        return userCenter.requestTokenWithLogin(needLogin, loginCallBack)
    }

    fun notifyLoginSuccess() {
        loginListeners.forEach {
            it.onLoginSuccess()
        }
    }

    fun notifyLogout() {
        // Session data is cleared before any listener is told of the logout.
        clearLoginData()
        loginListeners.forEach {
            it.onLogout()
        }
    }

    /**
     * Unlike checkLogin this returns nothing; the outcome reaches only loginCallBack, which may be
     * null.
     */
    fun requestLogin(loginCallBack: LoginCallBack?) {
        userCenter.refreshToken(loginCallBack)
    }

    fun addUserCenterClickListener(listener: UserCenterCLickCallBack) {
        vipAgent.registerClickCallBack(listener)
    }

}
