/*
 * Declares what a login backend must provide: set it up with a context and config, then start or
 * attempt login, check login state, get the token, read or refresh account info, log out, and run
 * verification flows that report through callbacks. Tokens can be read through the callback form
 * fetchToken or through the deprecated getToken, which may return before a token is available.
 */
package com.heytap.store.usercenter.login

import android.app.Activity
import android.content.Context
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.store.usercenter.UserCenterConfig
import com.heytap.store.usercenter.VerifyBack
import com.heytap.store.usercenter.VerifyResultCheckCallback

/**
 * The callback is nullable in tryLogin and requestTokenWithLogin but required in startLogin, so
 * only the first two can be called without a listener.
 */
interface IUserCenter {

  /**
   * 初始化
   */
  fun initWithConfig(context: Context, config: UserCenterConfig)

  fun isSdkReady(): Boolean
  /**
   * 登录
   */
  fun startLogin(loginCallBack: LoginCallBack)

  /**
   * 尝试登录
   */
  fun tryLogin(loginCallBack: LoginCallBack?): Boolean

  /**
   * 是否已经登录
   */
  fun isLogin(): Boolean

  /**
   * 处理token并返回[Boolean]
   */
  fun requestTokenWithLogin(needLogin: Boolean, loginCallBack: LoginCallBack?): Boolean

  /**
   * 处理token使用提供的[callback]回调
   */
  fun fetchToken(callback: (String) -> Unit)

  /**
   * 用户token,异步方法不一定能立即拿到token
   * @see [fetchToken]
   */
  @Deprecated(message = "该方法不一定能立即拿到token,因为有时序问题,稳定获取，建议使用getTokenWithCallback 方法")
  fun getToken(): String

  /**
   * 获取用户账户信息
   */
  fun getAccountInfo(): AccountInfo

  /**
   * 刷新用户账户信息
   */
  fun refreshAccount()

  /**
   * 退出登录
   */
  fun logout()

  /**
   * 跳转验证，带结果回调
   */
  fun startVerify(activity: Activity, verifyBack: VerifyBack)

  /**
   * 构造三方验证接口
   */
  fun startVerifyResultCheck(
    activity: Activity,
    bizk: String, bizs: String,
    appId: String, businessId: String,
    verifyResultCallback: VerifyResultCheckCallback
  )
}
