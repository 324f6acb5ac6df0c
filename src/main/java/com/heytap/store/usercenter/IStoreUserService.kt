package com.heytap.store.usercenter

import android.app.Activity
import android.content.Context
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Description : 用户中心服务
 */
interface IStoreUserService : IProvider {

    /**
     * 登出.
     * */
    fun logout()

    /**
     * 去登陆，拉起账号登陆页。
     * */
    fun login(loginCallBack: LoginCallBack)

    /**
     * 判断用户个人信息是否incomplete
     * */
    fun isUserInfoReady(): Boolean

    /**
     * 获取账号信息。
     * */
    fun getAccountInfo(): AccountInfo

    /**
     * 获取用户token。
     * */
    fun getUserToken(): String


    /**
     * 尝试去登陆，跳转登陆页面。
     */
    fun requestLogin(loginCallBack: LoginCallBack?): Boolean

    /**
     * 刷新用户信息。
     * */
    fun refreshAccount()

    /**
     * 启动有信记账
     * */
    fun openCreditPage(context: Context)

    /**
     * 启动有信记账记录页
     * */
    fun startCreditHistoryActivity(context: Context)

    /**
     * 获取信用分
     * */
    fun queryCredit(context: Context, creditCallBack: CreditCallBack)

    /**
     * 跳转到认证
     * */
    fun verify(activity: Activity, verifyBack: VerifyBack)

    /**
     * 发起认证结果查询
     */
    fun startVerification(
        activity: Activity, bizk: String, bizs: String, appId: String,
        businessId: String, verifyResultCallback: VerifyResultCheckCallback
    )

    /**
     * 用户是否登录
     * */
    fun isLogin(): Boolean

    /**
     * 打开会员中心
     * */
    fun openVipCenter(context: Context)

    /**
     * 直达解锁会员特权页面
     * @param context
     * @param link 特权链接
     * */
    fun openLink(context: Context, link: String)

    /**
     * 登录状态改变监听
     */
    fun addLoginStateListener(listener: LoginStateChangeListener)

    /**
     * 是否登录缓存
     * */
    fun isLoginCached(): Boolean

    /**
     * 判断用户是否登录，如果有会触发登录窗口拉起。
     * @param needLogin 未登录是否需要拉起登录页面
     * */
    fun loginIfNeeded(needLogin: Boolean, loginCallBack: LoginCallBack?): Boolean

    /**
     * 添加点击回调
     * */
    fun addUserCenterClickListener(listener: UserCenterCLickCallBack)

    /**
     * 删除登录状态的监听
     * */
    fun removeLoginStateListener(listener: LoginStateChangeListener)
}
