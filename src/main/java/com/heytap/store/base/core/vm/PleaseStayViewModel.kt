/*
 * Fetches the data for a retention dialog and decides whether that dialog should appear. Callers
 * set the public fields first. getData then builds a request from those fields, the device IP and
 * the account ssoid. Its success callback stores the popup flag, numbers the product entries and
 * posts the result to requestPleaseStayInfo. isShowDialog reads this shared state, so it stays
 * false until a successful response has been posted. addPleaseStay sends only pleaseStay.
 */
package com.heytap.store.base.core.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.api.BaseApiService
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.connectivity.NetworkMonitor
import com.heytap.store.base.core.data.ReleaseStayVo
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.usercenter.IStoreUserService

class PleaseStayViewModel : BaseViewModel() {
    var pleaseStay = ""
    var pageBehavior = false
    var skuId = ""
    var putLink = ""
    var addetail = ""
    /**
     * Written only by the getData success callback, and false when the response has no data or no
     * popup flag. Its value is kept after a later request fails.
     */
    private var canShowStay = false
    private val userCenterProxy by lazy {
        HTAliasRouter.instance.navigation(
            IStoreUserService::class.java
        )
    }
    val requestPleaseStayInfo = MutableLiveData<ReleaseStayVo>()
    
    /**
     * Falls back to an empty string when there is no network info or it has no address, so the
     * request map never holds null.
     */
    private fun getIPAddress(): String {
        var ip: String? = null
        val info: ConnectivityManagerProxy.SimpleNetworkInfo? = NetworkMonitor.getInstance().networkInfo
        if (info != null) {
            ip = info.ipAddress
        }
        if (ip == null) {
            ip = ""
        }
        return ip
    }

    /**
     * Returns the ssoid of the current account, or an empty string when the user service, the
     * account info or its ssoid is missing.
     */
    private fun getSsoId(): String {
        var ssoid: String? = null
        if (userCenterProxy != null ) {
            val accountInfo = userCenterProxy?.getAccountInfo()
            if (accountInfo != null) {
                ssoid = accountInfo.ssoid
            }
        }
        if (ssoid == null) {
            ssoid = ""
        }
        return ssoid
    }
    
    fun addPleaseStay() {
        RetrofitManager.createService(BaseApiService::class.java)
            .addPleaseStay(pleaseStay)
            .request {}
    }

    fun getData() {
        val map: HashMap<String, String> = HashMap()
        map["pleaseStay"] = pleaseStay
        map["sectionId"] = "rs_2277420"
        // skuId and putLink are sent only when they are non-empty, while pleaseStay is always
        // sent, even when it is empty.
        if (skuId.isNotEmpty()) {
            map["skuId"] = skuId
        }
        if (putLink.isNotEmpty()) {
            map["putLink"] = putLink
        }
        map["moduleCode"] = "rs_2277420"
        map["moduleName"] = "挽留页面"
        map["clientIp"] = getIPAddress()
        map["ssoid"] = getSsoId()

        RetrofitManager.createService(BaseApiService::class.java)
            .getPleaseStayInfo(map)
            .request({},{
                Log.e("PleaseStayViewModel",it.toString())
            },{
                canShowStay = it.data?.isPopUps ?: false
                // Stores each product's list position on it, so the third entry gets index 2.
                it.data?.productDetailss?.forEachIndexed { index, element ->
                    element.index = index
                }
                requestPleaseStayInfo.value = it.data
            })
    }

    fun isShowDialog(): Boolean {
        // True only when pageBehavior is false, a response has been posted and that response asked
        // for a popup.
        return pageBehavior.not() && requestPleaseStayInfo.value != null && canShowStay
    }
}
