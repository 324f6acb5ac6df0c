/*
 * Loads the user's delivery addresses and publishes them with a numeric status for a view to
 * observe. Each call to getAddressList starts one request. Its callbacks fill addressList before
 * addressStatus, so an observer of the status can read the list that was already set.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.toMain
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.common.data.pb.UserAddressDetails
import com.heytap.store.product.productdetail.api.ProductAddressApi

class DeliveryAddressViewModel : BaseViewModel() {

    //地址列表数据
    val addressList = MutableLiveData<List<UserAddressDetails>>()

    //状态
    val addressStatus = MutableLiveData<Int>()

    /**
     * 请求地址列表数据
     */
    fun getAddressList(encryption: String) {

        // Status codes set here are 3 on failure, 4 when details is null or empty, and 2
        // otherwise. On success addressList takes details even when it is null or empty. On
        // failure addressList keeps its previous value.
        RetrofitManager.createService(ProductAddressApi::class.java)
                .getUserAddresses(true, encryption).toMain().request(
            // 请求失败
            onError = { addressStatus.value = 3 },
            onSuccess = {
                addressList.value = it.details
                if (it.details.isNullOrEmpty()) {
                    // 无地址
                    addressStatus.value = 4
                } else {
                    // 有地址
                    addressStatus.value = 2
                }
            })

    }
}
