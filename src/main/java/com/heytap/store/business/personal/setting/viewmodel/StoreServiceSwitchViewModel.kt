/*
 * Holds the store-service switch state and keeps it in step with the server for business id "501".
 * fetchSwitchState reads the state, fetchPrivacyPolicyVersion caches the policy version, and
 * reportAgreement sends an agree or recall event that carries that version. A successful read or
 * report posts the state to switchLiveData and writes it through SpUtil under
 * sp_store_service_switch; other outcomes only show a toast. fetchPrivacyPolicyVersion has to
 * succeed before reportAgreement for the event to carry a version other than 0.
 */
package com.heytap.store.business.personal.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.business.personal.own.data.entity.AgreementBean
import com.heytap.store.business.personal.own.data.repo.OwnRepository
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ToastUtils

class StoreServiceSwitchViewModel : BaseViewModel() {
    private val repository by lazy { OwnRepository() }
    private val businessId = "501"
    /**
     * Stays 0 until fetchPrivacyPolicyVersion receives a non-null controlVersion.
     */
    private var privacyPolicyVersion = 0
    /**
     * Allows one report in flight at a time; both callbacks of reportAgreement clear it.
     */
    private var eventSending = false

    val switchLiveData = MutableLiveData<Boolean>()

    /**
     * 接口拉取开关状态
     */
    fun fetchSwitchState() {
        val subscriber = object : HttpResultSubscriber<ComResult<Boolean>>() {
            override fun onSuccess(resp: ComResult<Boolean>) {
                if (resp.code == 200) {
                    // A 200 response with null data counts as the switch being on.
                    val switchResult = resp.data ?: true
                    switchLiveData.postValue(switchResult)
                    SpUtil.putBooleanOnBackground("sp_store_service_switch", switchResult)
                } else {
                    ToastUtils.showToast(resp.errorMessage ?: "")
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // Connectivity is checked when the failure arrives, to choose between the
                // no-network toast and the generic error toast.
                if (!ConnectivityManagerProxy.isAvailable(ContextGetterUtils.getContext())) {
                    ToastUtils.showToast(CommonConfig.toastNoNetStr)
                } else {
                    ToastUtils.showToast(CommonConfig.toastErrorStr)
                }
            }
        }
        repository.checkAgreement(businessId, subscriber)
    }

    /**
     * 接口拉取个人信息授权版本号
     */
    fun fetchPrivacyPolicyVersion() {
        val subscriber = object : HttpResultSubscriber<ComResult<AgreementBean>>() {
            override fun onSuccess(resp: ComResult<AgreementBean>) {
                // A missing controlVersion or a failed request keeps the previously cached
                // version.
                resp.data?.controlVersion?.let {
                    privacyPolicyVersion = it.toInt()
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        repository.getAgreement(businessId, subscriber)
    }

    /**
     * 上报该业务的个人信息授权状态
     */
    fun reportAgreement(updateStatus: Boolean) {
        // A call made while a report is pending is dropped rather than queued, so a quick second
        // toggle is lost.
        if (eventSending) {
            return
        }
        eventSending = true
        val parArray = mutableMapOf<String, String>()
        parArray["eventType"] = if (updateStatus) "EVENT_TYPE_AGREE" else "EVENT_TYPE_RECALL"
        parArray["privacyPolicyVersion"] = privacyPolicyVersion.toString()
        // Whole seconds since the epoch; for example, 123456789 ms becomes "123456".
        parArray["eventHappenAt"] = (System.currentTimeMillis() / 1000).toString()
        val subscriber = object : HttpResultSubscriber<ComResult<String>>() {
            override fun onSuccess(resp: ComResult<String>) {
                eventSending = false
                if (resp.code == 200) {
                    // The LiveData changes only after the server returns 200, so observers see the
                    // accepted state. With any other code it keeps its old value.
                    switchLiveData.postValue(updateStatus)
                    SpUtil.putBooleanOnBackground("sp_store_service_switch", updateStatus)
                } else {
                    ToastUtils.showToast(resp.errorMessage ?: "")
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                eventSending = false
                if (!ConnectivityManagerProxy.isAvailable(ContextGetterUtils.getContext())) {
                    ToastUtils.showToast(CommonConfig.toastNoNetStr)
                } else {
                    ToastUtils.showToast(CommonConfig.toastErrorStr)
                }
            }
        }
        repository.getSourceInfo(parArray, businessId, subscriber)
    }
}
