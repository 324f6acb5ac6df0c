/*
 * Exposes the user-center SDK through the router as the IStoreUserService implementation,
 * registered at path /usercenter/service. Each method passes its arguments to
 * UserCenterSDK.getInstance() and returns that result unchanged. The class keeps no state of its
 * own. Several service methods map to SDK methods with different names, so this mapping is the
 * place to check when tracing a call.
 */
package com.heytap.store.usercenter.service

import android.app.Activity
import android.content.Context
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.CreditCallBack
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.store.usercenter.LoginStateChangeListener
import com.heytap.store.usercenter.UserCenterCLickCallBack
import com.heytap.store.usercenter.UserCenterSDK
import com.heytap.store.usercenter.VerifyBack
import com.heytap.store.usercenter.VerifyResultCheckCallback

@Route(path = "/usercenter/service")
class StoreUserServiceImp : IStoreUserService {
  /**
   * Does nothing and ignores the context passed in, so SDK setup has to happen elsewhere.
   */
  override fun init(context: Context?) {

  }

  override fun startVerification(activity: Activity, bizk: String, bizs: String, appId: String,
                                businessId: String, verifyResultCallback: VerifyResultCheckCallback) {
    UserCenterSDK.getInstance().startVerification(activity, bizk, bizs, appId, businessId,verifyResultCallback)
  }

  /**
   * Readiness is answered only by whether the account app is installed, not by checking any
   * fetched user data.
   */
  override fun isUserInfoReady(): Boolean {
    return UserCenterSDK.getInstance().isAccountAppInstalled()
  }

  override fun addLoginStateListener(listener: LoginStateChangeListener) {
    UserCenterSDK.getInstance().addLoginStateListener(listener)
  }

  override fun isLoginCached(): Boolean {
    return UserCenterSDK.getInstance().isLoginCached()
  }

  override fun removeLoginStateListener(listener: LoginStateChangeListener) {
    UserCenterSDK.getInstance().removeLoginStateListener(listener)
  }

  override fun login(loginCallBack: LoginCallBack) {
    UserCenterSDK.getInstance().login(loginCallBack)
  }

  override fun openCreditPage(context: Context) {
    UserCenterSDK.getInstance().openCreditPage(context)
  }

  /**
   * Passes needLogin and the nullable callback straight through, and the Boolean returned is the
   * SDK's loginIfNeeded result.
   */
  override fun loginIfNeeded(needLogin: Boolean, loginCallBack: LoginCallBack?): Boolean {
    return UserCenterSDK.getInstance().loginIfNeeded(needLogin, loginCallBack)
  }

  override fun getUserToken(): String {
    return UserCenterSDK.getInstance().getUserToken()
  }

  override fun openVipCenter(context: Context) {
    UserCenterSDK.getInstance().openVipCenter(context)
  }

  /**
   * Maps to the SDK's isLoggedIn, which is a different SDK query from the isLoginCached used
   * above.
   */
  override fun isLogin(): Boolean {
    return UserCenterSDK.getInstance().isLoggedIn()
  }

  override fun addUserCenterClickListener(listener: UserCenterCLickCallBack) {
    UserCenterSDK.getInstance().addUserCenterClickListener(listener)
  }

  override fun getAccountInfo(): AccountInfo {
    return UserCenterSDK.getInstance().getAccountInfo()
  }

  override fun logout() {
    UserCenterSDK.getInstance().logout()
  }

  override fun queryCredit(context: Context, creditCallBack: CreditCallBack) {
    UserCenterSDK.getInstance().queryCredit(context, creditCallBack)
  }

  override fun refreshAccount() {
    UserCenterSDK.getInstance().refreshAccount()
  }

  /**
   * The name refers to an activity, but the method delegates to openCreditHistory with the given
   * context.
   */
  override fun startCreditHistoryActivity(context: Context) {
    UserCenterSDK.getInstance().openCreditHistory(context)
  }

  override fun verify(activity: Activity, verifyBack: VerifyBack) {
    UserCenterSDK.getInstance().verify(activity, verifyBack)
  }

  override fun openLink(context: Context, link: String) {
    UserCenterSDK.getInstance().openLink(context, link)
  }

  /**
   * Delegates to checkLogin rather than login and returns its Boolean; the callback may be null.
   */
  override fun requestLogin(loginCallBack: LoginCallBack?): Boolean {
    return UserCenterSDK.getInstance().checkLogin(loginCallBack)
  }

}
