/*
 * Implements the credit interface by configuring the credit agent with device and account
 * dispatchers that forward to UserCenterSDK, and by opening the agent's screens. init builds the
 * agent with an app code, a device-info dispatcher and an account dispatcher. The agent then calls
 * back into these objects for the device model, device type, token, login state and login flows.
 * getCredit turns the agent's sign-in LiveData into one success or failure call on the given
 * CreditCallBack.
 */
package com.heytap.store.usercenter.credit

import android.content.Context
import android.util.Log

import androidx.lifecycle.Observer

import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.CreditCallBack
import com.heytap.store.usercenter.CreditEntity
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.store.usercenter.UserCenterConfig
import com.heytap.store.usercenter.UserCenterSDK
import com.platform.usercenter.credits.AccountCallBack
import com.platform.usercenter.credits.UCCreditAgent
import com.platform.usercenter.credits.UcAccountDispatcher
import com.platform.usercenter.credits.UcExternalInfoDispatcher
import com.platform.usercenter.credits.data.response.CreditSignInBean
import com.platform.usercenter.mcbasic.mvvm.Resource

class UcCreditImp : IUcCredit {

    override fun init(context: Context, config: UserCenterConfig) {
        //积分初始化
        UCCreditAgent.Builder(context)
                .setAppCode("11001")//事件上报ID
                .setExternalInfoDispatcher(object : UcExternalInfoDispatcher {
                    override fun getBusinessSystem(context: Context?): String {
                        //请求数据的设备，必参
                        return DeviceInfoUtil.getModel()
                    }

                    override fun getDeviceType(context: Context?): UcExternalInfoDispatcher.DeviceType {
                        //接入客户端设备类型， 必参
                        return when {
                            // Fold is checked before pad, so a device that matches both is
                            // reported as a foldable phone.
                            DisplayUtil.isFoldDevice() -> UcExternalInfoDispatcher.DeviceType.DEVICE_TYPE_FOLDPHONE
                            DisplayUtil.isPad() -> UcExternalInfoDispatcher.DeviceType.DEVICE_TYPE_PAD
                            else -> UcExternalInfoDispatcher.DeviceType.DEVICE_TYPE_MOBILE

                        }
                    }

                    // Returns true when the account app is not installed, judged with the context
                    // given to init.
                    override fun isExternalDevice(currentContext: Context?): Boolean {
                        //展示市场仓库入口场景：大屏设备、车机设备，需配置为true，默认false
                        return !UserCenterSDK.getInstance().isAccountAppInstalledIn(context)
                    }

                })
                .setAccountDispatcher(object : UcAccountDispatcher {

                    // After a successful login check, the entity is filled from AccountInfo and
                    // handed back to the agent; userName repeats the account name.
                    override fun getAccountEntity(context: Context?, backHandler: AccountCallBack<AccountCallBack.AccountEntity>?) {
                        UserCenterSDK.getInstance().checkLogin(object : LoginCallBack{
                            override fun loginSuccess(accountInfo: AccountInfo) {
                                val entity = AccountCallBack.AccountEntity()
                                entity.ssoid = accountInfo.getSsoid()
                                entity.authToken = accountInfo.getAuthToken()


                                entity.accountName = accountInfo.getAccountName()
                                entity.accountCountry = accountInfo.getCountry()
                                entity.deviceId = accountInfo.getDeviceId()
                                entity.userName = accountInfo.getAccountName()
                                backHandler?.callBack(entity)
                            }

                            override fun loginFailed() {
                            }

                        })
                    }

                    override fun getToken(context: Context?): String {
                        //获取ouid_token
                        return UserCenterSDK.getInstance().getUserToken()
                    }

                    override fun isLogin(context: Context?): Boolean {
                        //获取登陆态
                        return UserCenterSDK.getInstance().isLoggedIn()
                    }

                    // Starts an interactive login and, on success, returns the new auth token,
                    // ssoid and account name as re-sign-in info.
                    override fun reqSignInAccount(context: Context?, backHandler: AccountCallBack<AccountCallBack.ReSigninInfo>?) {
                        UserCenterSDK.getInstance().login(object : LoginCallBack{
                            override fun loginSuccess(accountInfo: AccountInfo) {
                                val callback = AccountCallBack.ReSigninInfo()
                                callback.authToken = accountInfo.getAuthToken()
                                callback.ssoid = accountInfo.getSsoid()
                                callback.userName = accountInfo.getAccountName()
                                backHandler?.callBack(callback)
                            }

                            override fun loginFailed() {
                                return
                            }

                        })
                    }
                }).build()
    }

    override fun startCreditMarketActivity(context: Context) {
        UCCreditAgent.startCreditMarketActivity(context, null)
    }

    override fun getCredit(context: Context, creditCallBack: CreditCallBack) {
        // The token is read only to tell whether it is empty for the debug log, which prints ***
        // instead of its value.
        val token = UserCenterSDK.getInstance().getUserToken()
        if (UserCenterSDK.isInitialized) {
            // the token itself is not written to the log
            Log.d("UcCreditImp", "getCredit token:" + (if (token.isNullOrEmpty()) "" else "***") + ",phoneImei:" + "")
        }
        // getSignInfo yields a LiveData of the sign-in resource. The observer below is attached
        // with observeForever, so it has no lifecycle owner and must remove itself once a final
        // status arrives.
        val sign = UCCreditAgent.getSignInfo(context)
        val observer = object : Observer<Resource<CreditSignInBean>> {
            override fun onChanged(resource: Resource<CreditSignInBean>) {
                when {
                    // A successful resource is copied field by field into a CreditEntity, with
                    // countryZoneCode mapped to country, before the observer detaches.
                    Resource.isSuccessed(resource.status) -> {
                        resource.data?.let {
                            creditCallBack.onSuccess(CreditEntity().apply {
                                setTodayStatus(it.isTodayStatus)
                                setAmount(it.amount)
                                setExpiredAmount(it.expiredAmount)
                                setCountry(it.countryZoneCode)
                                setSignGiftTips(it.signGiftTips)
                            })
                        }
                        sign.removeObserver(this)

                    }
                    // Error and cancel both end in onFailure, with a fixed message when the
                    // resource carries none; loading and any other status are ignored and keep the
                    // observer attached.
                    Resource.isError(resource.status) ||
                            Resource.isCanceled(resource.status) -> {
                        creditCallBack.onFailure(resource.message ?: "未知错误")
                        sign.removeObserver(this)
                    }
                    else -> {}
                }
            }
        }
        // Because a LiveData delivers its current value to a newly added observer, a result the
        // LiveData already holds reaches the callback at once.
        sign.observeForever(observer)

    }

    override fun startCreditHistoryActivity(context: Context) {
        UCCreditAgent.startCreditHistoryActivity(context, null)
    }

    override fun startCreditInstructionsActivity(context: Context) {
        UCCreditAgent.startCreditInstructionsActivity(context, null)
    }
}
