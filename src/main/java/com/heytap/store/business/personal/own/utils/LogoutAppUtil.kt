/*
 * Runs account deregistration: confirm the user is logged in, verify identity or ask for
 * confirmation, sign the deregistration agreement on the server, then wipe local app data.
 * logoutApp checks login and hands off to startVerify, which takes one of two routes: a
 * risk-confirmation dialog, or verification through the routed user service. Both routes end in
 * doUnregisterApp, which reports the result and, on a 200 response, clears app data on a
 * background thread. If clearing fails, it finishes all activities and kills the process instead.
 * logoutAppCheck is a separate pre-check guarded by the logoutInProgress flag, and results reach
 * callers as (code, message), with 200 meaning success.
 */
package com.heytap.store.business.personal.own.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.data.entity.UnregisterResp
import com.heytap.store.business.personal.own.data.repo.OwnRepository
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.store.usercenter.VerifyResultCheckCallback
import com.heytap.usercenter.accountsdk.helper.AccountHelper
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object LogoutAppUtil {

    /**
     * 防抖锁：第一步(logoutAppCheck, 检查重复注销用户请求问题) - 请求中
     * 确保快速重复点击时，只执行第一次查询操作（true=请求中）
     */
    private val logoutInProgress = AtomicBoolean(false)

    /**
     * 注销用户
     *
     * @param apiArguments
     * @param callback (flag:Int, msg:String)
     * - flag=200 注销成功
     * - flag!=200 其他情况，msg为具体错误信息；空串msg表示取消注销
     */
    fun logoutApp(activity: Activity?, apiArguments: JSONObject, callback: ((Int, String) -> Unit)? = null) {
        UserCenterProxyUtils.isLoginAsync(false, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                // The token is read at the moment login is confirmed and passed along with the
                // caller's arguments.
                startVerify(activity, UserCenterProxyUtils.getToken(), apiArguments, callback)
            }

            override fun loginFailed() {
                LogUtils.d(TAG, "startVerify fail login failed")
                // Login failure reports code 0 with a non-empty login-expired message, so callers
                // do not mistake it for a user cancel, which uses an empty message.
                callback?.invoke(0, ResourcesUtils.getString(R.string.setting_logout_app_msg_login_exp))
            }
        })
    }

    /**
     * 用户注销问题检测
     */
    fun logoutAppCheck(callback: ((JSONObject) -> Unit)? = null) {
        // 防抖拦截：如果已经在请求中，直接返回（避免重复请求）
        if (!logoutInProgress.compareAndSet(false, true)) {
            // A call made while a check is already running returns here without ever invoking its
            // callback.
            return
        }

        // Each check request gets a fresh random UUID as its method argument.
        val method = UUID.randomUUID().toString()
        repository.unregister(method, object : HttpResultSubscriber<ComResult<UnregisterResp>>() {
            override fun onSuccess(resp: ComResult<UnregisterResp>) {
                val obj = JSONObject()
                if (200 == resp.code) {
                    // Only an explicit passCheck of true passes; null data or a null flag counts
                    // as failed.
                    val passAll = resp.data?.passCheck == true

                    if (passAll) {
                        obj.put("code", 200)
                        // A missing redirect URL is sent as an empty string rather than omitted.
                        obj.put("url", resp.data?.redirectUrlWhenSuccess ?: "")
                        LogUtils.d(TAG, "logoutAppCheck suc $resp")
                    } else {
                        obj.put("code", 0)
                        // A failed check produces {code: 0, reason, message}, with absent reason
                        // fields replaced by empty strings.
                        obj.put("reason", resp.data?.checkUserUnregisterAppFailReasonVO?.code ?: "")
                        obj.put("message", resp.data?.checkUserUnregisterAppFailReasonVO?.desc ?: "")
                        LogUtils.d(TAG, "logoutAppCheck fail $resp")
                    }
                    // The callback fires only for a 200 response; other codes only show a toast,
                    // with 403 treated as an expired login.
                    callback?.invoke(obj)
                } else {
                    // 用户登录失效
                    if (403 == resp.code) {
                        ToastUtils.showShort(R.string.setting_logout_app_msg_login_exp)
                    } else {
                        LogUtils.d(TAG, "logoutAppCheck error $resp")
                        ToastUtils.showShort(resp.message ?: CommonConfig.toastErrorStr)
                    }
                }

                // The flag is cleared after either branch, so the next check can proceed; leaving
                // it set would silently ignore every later check.
                logoutInProgress.set(false)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // The toast text depends on whether the network is reachable, so the user sees "no
                // network" rather than a generic error.
                if (!ConnectivityManagerProxy.isAvailable(ContextGetterUtils.getContext())) {
                    ToastUtils.showShort(CommonConfig.toastNoNetStr)
                } else {
                    ToastUtils.showShort(CommonConfig.toastErrorStr)
                }
                LogUtils.d(TAG, "logoutAppCheck fail $e")

                logoutInProgress.set(false)
            }
        })
    }

    fun startVerify(activity: Activity?, token: String, apiArguments: JSONObject, callback: ((Int, String) -> Unit)? = null) {
        // A dialog or verification screen needs an activity, so a null one fails straight away
        // with code 0.
        if (activity == null) {
            LogUtils.d(TAG, "startVerify fail activity is null")
            callback?.invoke(0, ResourcesUtils.getString(R.string.setting_logout_app_msg_fail))
            return
        }

        LogUtils.d(TAG, "startVerify start, isCommunityAPP: ${PersonalUtils.isCommunityApp()}, UserCenterVersionCode: ${AccountHelper.getUserCenterVersionCode(activity)}")

        // For example, a user-center version of 899999 takes the dialog route, while 900000 goes
        // to service verification; the community app always takes the dialog route.
        if (PersonalUtils.isCommunityApp() || AccountHelper.getUserCenterVersionCode(activity) < 900000){
            val agreement = apiArguments.optString("agreement")
            showLogoutConfirmDialog(activity, agreement, callback)
            return
        }

        try {
            val agreement = apiArguments.optString("agreement")
            // When the router returns no service, the let block is skipped and no callback fires.
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.let {
                // Missing keys default to empty strings before being passed to the verification
                // service.
                val bizk = apiArguments.optString("bizk", "")
                val bizs = apiArguments.optString("bizs", "")
                val appId = apiArguments.optString("appId", "")
                val businessId = apiArguments.optString("businessId", "")
                val verifyCallback = object : VerifyResultCheckCallback {
                    override fun onFailure(msg: String?) {
                        LogUtils.d(TAG, "startVerify result fail: $msg")
                        callback?.invoke(0, ResourcesUtils.getString(R.string.setting_logout_app_msg_fail))
                    }

                    override fun onCancel() {
                        LogUtils.d(TAG, "startVerify result fail: other code")
                        // A cancel reports an empty message, matching the documented meaning of a
                        // user cancel.
                        callback?.invoke(0, "")
                    }

                    override fun onSuccess(msg: String?) {
                        LogUtils.d(TAG, "startVerify result suc: $msg")
                        // The agreement read before verification started is the one signed after
                        // it succeeds.
                        doUnregisterApp(agreement, callback)
                    }
                }
                it.startVerification(activity, bizk, bizs, appId, businessId, verifyCallback)
            }
        }catch (e: Exception) {
            // Only exceptions thrown while starting verification land here; results delivered
            // later arrive through verifyCallback.
            LogUtils.d(TAG, "startVerify Exception: $e")
            callback?.invoke(0, ResourcesUtils.getString(R.string.setting_logout_app_msg_fail))
        }
    }

    private fun doUnregisterApp(argreement: String, callback: ((Int, String) -> Unit)? = null) {
        // Signing the agreement is the step that actually deregisters; it uses its own random UUID
        // as the request id.
        repository.signAgreement(UUID.randomUUID().toString(), argreement, object : HttpResultSubscriber<ComResult<Boolean>>() {
            override fun onSuccess(resp: ComResult<Boolean>) {
                if (200 == resp.code) {

                    LogUtils.d(TAG, "startVerify doUnregisterApp suc")
                    // The success callback runs before data clearing is queued, so the caller gets
                    // the result before local data is wiped.
                    callback?.invoke(200, ResourcesUtils.getString(R.string.setting_logout_app_msg_suc))
                    clearAppDataInBackground()
                } else {
                    LogUtils.d(TAG, "startVerify doUnregisterApp error ${resp.message}")
                    // Each failure path records a failed result for tracking along with the
                    // message shown to the caller.
                    DataReortUtil.trackLogoutResult(false, resp.message)
                    // If the server sends no message, the generic failure string is used.
                    callback?.invoke(0, resp.message ?: ResourcesUtils.getString(R.string.setting_logout_app_msg_fail))
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                if (!ConnectivityManagerProxy.isAvailable(ContextGetterUtils.getContext())) {
                    DataReortUtil.trackLogoutResult(false, CommonConfig.toastNoNetStr)
                    callback?.invoke(0, CommonConfig.toastNoNetStr)
                } else {
                    DataReortUtil.trackLogoutResult(false, CommonConfig.toastErrorStr)
                    callback?.invoke(0, CommonConfig.toastErrorStr)
                }
                LogUtils.d(TAG, "startVerify doUnregisterApp onFailure $e")
            }
        })
    }

    /**
     * 弹出注销风险确认提示框
     */
    private fun showLogoutConfirmDialog(activity: Activity, agreement: String, callback: ((Int, String) -> Unit)? = null) {
        // Records that the confirmation dialog was shown, before building it.
        DataReortUtil.trackPopView(
            "注销服务", null,
            "注销服务风险确认提示", null, "注销服务确认弹窗"
        )
        val builder = COUIAlertDialogBuilder(activity)
            .setTitle("继续注销可能会对您的权益造成影响，请您谨慎选择")
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
                // Cancelling reports (0, "") like a verification cancel, then records the click.
                callback?.invoke(0, "")
                DataReortUtil.trackElementClickV2(
                    "注销服务", null,
                    "提交注销服务时风险确认", null, "注销服务确认弹窗",
                        "取消")
            }
            .setPositiveButton("继续注销") { dialog, _ ->
                // 执行注销逻辑
                DataReortUtil.trackElementClickV2(
                    "注销服务", null,
                    "提交注销服务时风险确认", null, "注销服务确认弹窗",
                    "继续注销"
                )
                // The unregister request is asynchronous, so dismissing the dialog afterwards does
                // not wait for it.
                doUnregisterApp(agreement, callback)
                dialog.dismiss()
            }
        builder.show()
    }

    private fun clearAppDataInBackground() {
        // Clearing runs on the shared executor instead of the thread that delivered the server
        // response.
        AppThreadExecutor.getInstance().executeNormalTask {
            clearAppData()
        }
    }

    /**
     * 清除应用数据
     */
    private fun clearAppData() {
        try {
            val activityManager = ContextGetterUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            LogUtils.d(TAG, "clearAppData start...")
            // When the system reports that clearing did not start, or it throws, the app exits
            // instead, so deregistration still ends with the app closed.
            val result = activityManager.clearApplicationUserData()
            if (!result) {
                LogUtils.d(TAG, "clearAppData fail")
                exitApp()
            } else {
                LogUtils.d(TAG, "clearAppData suc")
            }
        } catch (e: Exception) {
            LogUtils.d(TAG, "clearAppData exception: $e")
            exitApp()
        }
    }

    private fun exitApp() {
        // The privacy_statu preference is reset to false before the process is torn down.
        SpUtil.putBooleanOnBackground("privacy_statu", false)
        ActivityCollectionManager.getInstance().finishAllActivities()
        // System.exit follows killProcess in case the process is still running after the kill
        // call.
        Process.killProcess(Process.myPid())
        System.exit(0)
    }

    /**
     * Exposes the private log tag to other code.
     */
    val tag: String
        get() = TAG

    private const val TAG = "LogoutAppUtil"
    private const val FAIL_CODE = -200
    /**
     * The repository is built on first use and then shared by the check and sign requests.
     */
    private val repositoryLazy: Lazy<OwnRepository> = lazy { OwnRepository() }
    private val repository: OwnRepository
        get() = repositoryLazy.value
}
