/*
 * Loads, caches and updates the personalized-recommendation switch and interest labels, and
 * exposes them to the UI through LiveData. getPersonalizedConfig checks login first. A logged-in
 * user is routed to getPersonalizedConfigPre, which posts locally stored state and cached labels
 * before queryPersonalizedConfig refreshes them from the repository. The two update methods send
 * changes through the same repository call; only the switch update rolls the UI back on failure.
 * reportSwitchExposure is shared by every path and keeps the last reported status, so repeated
 * reports of the same status are dropped.
 */
package com.heytap.store.business.personal.sdk.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.business.personal.sdk.R
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedConfigResp
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedLabel
import com.heytap.store.business.personal.sdk.data.repository.PersonalizedRepository
import com.heytap.store.business.personal.sdk.util.PersonalSdkUtil
import com.heytap.store.business.personal.sdk.util.PersonalizedDataReortUtil
import com.heytap.store.business.personal.sdk.util.PersonalizedSpUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack

class RecommendSwitchViewModel : BaseViewModel() {
    private val TAG: String = "RecommendSwitchViewModel"
    private val repository by lazy { PersonalizedRepository() }

    /**
     * Set to true whenever getPersonalizedConfigPre runs, and to false only when the login check
     * fails.
     */
    var isLogined = false
    val recommendSwitch = MutableLiveData<Boolean>() //个性化推荐开关
    val recommendLabelsVisibility = MutableLiveData<Boolean>() //兴趣标签
    val personalizedConfigResp = MutableLiveData<PersonalizedConfigResp>()

    /**
     * True while a switch update request is in flight; cleared in both the success and the failure
     * callback.
     */
    var updateSwing = false

    /**
     * 获取个性化开关等标签配置
     */
    fun getPersonalizedConfig(isCommunity: Boolean = false) {
        // On login failure no config is fetched: the switch is shown as on and status 1 is
        // reported.
        UserCenterProxyUtils.isLoginAsync(false, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                getPersonalizedConfigPre(isCommunity)
            }

            override fun loginFailed() {
                isLogined = false
                recommendSwitch.postValue(true)
                reportSwitchExposure(1)
            }
        })
    }

    /**
     * Starts at -1 so the first real status (0 or 1) is always reported.
     */
    var lastSwStatus = -1
    fun reportSwitchExposure(switchStatus: Int) {
        // Reporting 1, then 1 again, sends one exposure event; a later 0 sends a second one.
        if (switchStatus == lastSwStatus) {
            return
        }
        lastSwStatus = switchStatus
        PersonalizedDataReortUtil.elementExposure(
            button_name = null, element_name = "个性化推荐开关",
            switch_status = if (switchStatus == 1) "开启" else "关闭"
        )
    }

    fun getPersonalizedConfigPre(isCommunity: Boolean = false) {
        isLogined = true
        val switchStatus = PersonalSdkUtil.getRecommendSwitch(isCommunity)
        // Any value other than exactly 1 is shown as off.
        val open = switchStatus == 1
        recommendSwitch.postValue(open)
        reportSwitchExposure(switchStatus)
        // Child accounts still get the switch state posted above, but never load labels or make
        // the network request.
        if (UserCenterProxyUtils.isChildAccount()) {
            //子账号 不拉取兴趣标签 不显示兴趣标签tab
            return
        }
        //优先用本地缓存数据展示 再刷新
        val recommendLabels = PersonalizedSpUtil.getRecommendLabels(
            UserCenterProxyUtils.getSsoid(), isCommunity
        )
        // Cached labels are shown at once; the network result below overwrites them if it
        // succeeds.
        if (recommendLabels != null) {
            personalizedConfigResp.postValue(recommendLabels)
            recommendLabelsVisibility.postValue(true)
        }

        queryPersonalizedConfig(isCommunity)
    }

    /**
     * 获取个性化开关等标签配置
     */
    fun queryPersonalizedConfig(isCommunity: Boolean = false) {
        val personalizedConfig = object : HttpResultSubscriber<ComResult<PersonalizedConfigResp>>() {
            override fun onSuccess(res: ComResult<PersonalizedConfigResp>) {
                LogUtils.d(TAG, "queryPersonalizedConfig res $res")
                // Only code 200 with non-null data changes state; any other result leaves the
                // current LiveData and cache as they are.
                if (res.code == 200 && res.data != null) {
                    val switchStatus = res.data!!.switchStatus
                    // 查询到开关状态后 直接更新sp
                    if (switchStatus != null) {
                        reportSwitchExposure(switchStatus)
                        recommendSwitch.postValue(switchStatus == 1)
                        PersonalizedSpUtil.saveRecommendSwitch(
                            UserCenterProxyUtils.getSsoid(), switchStatus, isCommunity
                        )
                    } else { //第二次同步历史开关专用
                        LogUtils.e(TAG, "第二次同步历史开关状态")
                        // With no status in the response, the switch is pushed to the server again
                        // through PersonalSdkUtil.
                        PersonalSdkUtil.updatePersonalizedSwitch(isCommunity)
                    }
                    // The preference-tag exposure, with the open and closed label names, is sent
                    // only when the switch is on.
                    if (switchStatus != null && switchStatus == 1) {
                        PersonalizedDataReortUtil.elementExposure(
                            button_name = null, element_name = "偏好标签管理",
                            switch_status = null, open_tag_list = PersonalSdkUtil.toLabelNameString(res.data!!.openLabelList),
                            close_tag_list = PersonalSdkUtil.toLabelNameString(res.data!!.closeLabelList)
                        )
                    }
                    // Labels are posted and cached whatever the switch state is.
                    personalizedConfigResp.postValue(res.data)
                    recommendLabelsVisibility.postValue(true)

                    PersonalizedSpUtil.saveRecommendLabels(
                        UserCenterProxyUtils.getSsoid(), res.data, isCommunity
                    )
                }
            }
        }
        repository.queryPersonalizedConfig(isCommunity, personalizedConfig)
    }

    /**
     * 更新兴趣标签
     */
    fun updatePersonalizedLabel(isCommunity: Boolean = false, open: Boolean?, closeLabelList: List<PersonalizedLabel>?) {
        // A null list sends nothing; an empty list is still sent.
        if (closeLabelList == null) {
            return
        }
        // A null or false open becomes 0.
        val openInt = if (open != true) 0 else 1
        LogUtils.d(TAG, "updatePersonalizedLabel start isCommunity: $isCommunity, open: $open, closeLabelList: $closeLabelList")
        val labelUpdate = object : HttpResultSubscriber<ComResult<Boolean>>() {
            override fun onSuccess(res: ComResult<Boolean>) {
                LogUtils.d(TAG, "updatePersonalizedLabel res $res")
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                LogUtils.d(TAG, "updatePersonalizedLabel error $e")
            }
        }
        // The result is only logged; no LiveData changes and nothing is rolled back here.
        repository.updatePersonalizedConfig(isCommunity, openInt, closeLabelList, labelUpdate)
    }

    /**
     * 更新个性化推荐开关
     */
    fun updatePersonalizedSwitch(isCommunity: Boolean = false, open: Boolean, closeLabelList: List<PersonalizedLabel>?) {
        updateSwing = true
        val openInt = if (open) 1 else 0
        LogUtils.d(TAG, "updatePersonalizedSwitch start isCommunity: $isCommunity, open: $open, closeLabelList: $closeLabelList")
        val switchUpdate = object : HttpResultSubscriber<ComResult<Boolean>>() {
            override fun onSuccess(res: ComResult<Boolean>) {
                updateSwing = false
                // Success needs both code 200 and a data value of true; anything else counts as
                // failure.
                if (res.code == 200 && res.data == true) {
                    LogUtils.d(TAG, "updatePersonalizedSwitch suc $res")
                    // The local switch state is changed only after the server confirms, and the
                    // label section is shown or hidden to match.
                    PersonalSdkUtil.changeRecommendSwitch(open, isCommunity)
                    recommendLabelsVisibility.postValue(open)
                } else {
                    LogUtils.d(TAG, "updatePersonalizedSwitch fail $res")
                    // Code 403 shows the login-expired message; every other failed code shows the
                    // generic failure message.
                    if (res.code == 403) {
                        ToastUtils.showToastRes(R.string.personal_sdk_msg_login_exp)
                    } else {
                        ToastUtils.showToastRes(R.string.setting_personalize_switch_msg_fail)
                    }
                    //开关状态回退
                    recommendSwitch.postValue(!open)
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                updateSwing = false
                LogUtils.d(TAG, "updatePersonalizedSwitch error $e")
                // Checks network availability to choose between the no-network and generic error
                // toasts.
                if (!ConnectivityManagerProxy.isAvailable(ContextGetterUtils.getContext())) {
                    ToastUtils.showToast(CommonConfig.toastNoNetStr)
                } else {
                    ToastUtils.showToast(CommonConfig.toastErrorStr)
                }
                //开关状态回退
                recommendSwitch.postValue(!open)
            }
        }
        // A null label list is sent as an empty list, so the switch update always goes out.
        repository.updatePersonalizedConfig(isCommunity, openInt, closeLabelList ?: emptyList(), switchUpdate)
    }
}
