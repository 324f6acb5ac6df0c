/*
 * Keeps the personalized-recommendation switch and the preference labels in step between the
 * server and local storage, per user ssoid and per scope (community or not).
 * getPersonalizedSwitchStatus can wait for login, then getPersonalizedSwitchStatusReal queries the
 * server config. A switch value from the server is saved through changeRecommendSwitch. A missing
 * value makes updatePersonalizedSwitch upload the global local flag and save it once the upload
 * succeeds. changeRecommendSwitch always writes the per-user value, and also writes the global
 * flag, shared preference and RxBus event unless this is the community app and the scope is not
 * community. getRecommendSwitch reads back a child-account override, then the per-user value, then
 * the global preference.
 */
package com.heytap.store.business.personal.sdk.util

import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedConfigResp
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedLabel
import com.heytap.store.business.personal.sdk.data.repository.PersonalizedRepository
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack

object PersonalSdkUtil {

    private const val TAG = "PersonalSdkUtil"
    /**
     * Created on first use by one of the network calls and then shared by all of them.
     */
    private val repository by lazy { PersonalizedRepository() }
    fun changeRecommendSwitch(open: Boolean, isCommunity: Boolean = false) {

        val ssoid = UserCenterProxyUtils.getSsoid()
        // Stored as 1 or 0 under the ssoid, even when the global update below is skipped.
        PersonalizedSpUtil.saveRecommendSwitch(ssoid, if (open) 1 else 0, isCommunity)

        //社区APP中只有社区开关变化才同步全局开关并发送通知
        if (GlobalParams.isCommunityAPP().not() || isCommunity) {
            // The global value is set before the event is posted, so receivers reading
            // GlobalParams already see the new state; the event payload is 1 or 0.
            GlobalParams.personalized = if (open) 1 else 0
            SpUtil.putBooleanOnBackground("key_recommend_switch", open)
            RxBus.get().post(
                RxBus.Event("EVENT_TYPE_RECOMMEND_SWITCH_CHANGE", if (open) 1 else 0)
            )
        }
    }

    /**
     * Trims the text, and if it starts with a quote drops both the first and last characters, then
     * drops a trailing quote if one remains, and finally unescapes \" to ". For example, "a\"b"
     * (with its quotes) becomes a"b.
     */
    fun formatString(netString: String): String {
        var newString = netString.trim()
        if (newString.startsWith("\"")) {
            newString = newString.substring(1, newString.length - 1)
        }
        if (newString.endsWith("\"")) {
            newString = newString.substring(0, newString.length - 1)
        }
        return newString.replace("\\\"", "\"")
    }

    fun getPersonalizedSwitchStatus(checkLogin: Boolean = true, isCommunity: Boolean = false) {
        LogUtils.d(TAG, "getPersonalizedSwitchStatus checkLogin: $checkLogin, isCommunity: $isCommunity")
        // With checkLogin, the query runs only on login success; a failed login does nothing.
        if (checkLogin) {
            UserCenterProxyUtils.isLoginAsync(false, object : LoginCallBack {
                override fun loginFailed() {
                }

                override fun loginSuccess(account: AccountInfo) {
                    LogUtils.d(TAG, "getPersonalizedSwitchStatus loginSuccess $account")
                    getPersonalizedSwitchStatusReal(isCommunity)
                }
            })
        } else {
            getPersonalizedSwitchStatusReal(isCommunity)
        }
    }

    fun getPersonalizedSwitchStatusReal(isCommunity: Boolean = false) {
        LogUtils.d(TAG, "getPersonalizedSwitchStatusReal isCommunity $isCommunity start...")
        val observable = object : HttpResultSubscriber<ComResult<PersonalizedConfigResp>>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                LogUtils.d(TAG, "getPersonalizedSwitchStatusReal isCommunity: $isCommunity onFailure: $e")
            }

            override fun onSuccess(t: ComResult<PersonalizedConfigResp>) {
                LogUtils.d(TAG, "getPersonalizedSwitchStatusReal isCommunity: $isCommunity onSuccess: $t")
                // Other codes, or a 200 without data, are ignored after the log line above.
                if (t.code == 200 && t.data != null) {
                    // A null status means the server holds no value, so the local flag is uploaded
                    // instead of overwritten.
                    if (t.data?.switchStatus == null) {
                        updatePersonalizedSwitch(isCommunity)
                    } else {
                        // Any value other than 1 counts as off.
                        val newSwitch = t.data?.switchStatus == 1
                        LogUtils.d(TAG, "getPersonalizedSwitchStatusReal isCommunity: $isCommunity 更新开关到本地")
                        changeRecommendSwitch(newSwitch, isCommunity)
                    }
                    LogUtils.d(TAG, "getPersonalizedSwitchStatusReal isCommunity: $isCommunity 更新偏好标签到本地")
                    // 更新偏好标签到本地
                    PersonalizedSpUtil.saveRecommendLabels(UserCenterProxyUtils.getSsoid(), t.data, isCommunity)
                }
            }
        }
        repository.queryPersonalizedConfig(isCommunity, observable)
    }

    fun getRecommendSwitch(isCommunity: Boolean = false): Int {
        // Child accounts always read as off, whatever is stored.
        if (UserCenterProxyUtils.isChildAccount()) {
            return 0
        }
        val ssoid = UserCenterProxyUtils.getSsoid()
        if (!ssoid.isNullOrEmpty()) {
            val recommendSwitch = PersonalizedSpUtil.getRecommendSwitch(ssoid, isCommunity)
            // -1 means no per-user value is stored for this scope.
            if (recommendSwitch != -1) {
                return recommendSwitch
            }
        }
        // With nothing stored at all, the default true gives 1.
        return if (SpUtil.getBoolean("key_recommend_switch", true)) 1 else 0
    }

    /**
     * The callback receives the strings "true" or "false"; "true" only when the response data is
     * exactly true, while a failure or any other data gives "false".
     */
    fun resetPersonalizedConfig(isCommunity: Boolean = false, callback: ((String) -> Unit)? = null) {
        val observable = object : HttpResultSubscriber<ComResult<Boolean>>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                LogUtils.d(TAG, "resetPersonalizedConfig isCommunity: $isCommunity 上传本地开关onFailure: $e")
                callback?.invoke("false")
            }

            override fun onSuccess(t: ComResult<Boolean>) {
                LogUtils.d(TAG, "resetPersonalizedConfig isCommunity: $isCommunity 上传本地开关 onSuccess: $t")
                if (t.data == true) {
                    callback?.invoke("true")
                    return
                } else {
                    callback?.invoke("false")
                }
            }
        }
        repository.resetPersonalizedConfig(isCommunity, observable)
    }

    fun toLabelNameString(list: List<PersonalizedLabel>?): String {
        // For labels named "a", null, " " and "b" the result is "a,b"; a null list gives an empty
        // string.
        return list?.mapNotNull { it.labelName }?.filter { it.isNotBlank() }?.joinToString(",").orEmpty()
    }

    fun updatePersonalizedSwitch(isCommunity: Boolean = false) {
        // Reads the global flag, not the per-user value, defaulting to on.
        val open = SpUtil.getBoolean("key_recommend_switch", true)
        LogUtils.d(TAG, "updatePersonalizedSwitch isCommunity: $isCommunity 上传本地开关 $open start...")
        val switchStatus = if (open) 1 else 0

        val observable = object : HttpResultSubscriber<ComResult<Boolean>>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                LogUtils.d(TAG, "updatePersonalizedSwitch isCommunity: $isCommunity 上传本地开关  $open  onFailure: $e")
            }

            override fun onSuccess(t: ComResult<Boolean>) {
                LogUtils.d(TAG, "updatePersonalizedSwitch isCommunity: $isCommunity 上传本地开关  $open  onSuccess: $t")
                // Local state is written only after the upload succeeds; on failure the stored
                // values stay as they were.
                changeRecommendSwitch(open, isCommunity)
            }
        }
        repository.updatePersonalizedConfig(isCommunity, switchStatus, observer = observable)
    }

}
