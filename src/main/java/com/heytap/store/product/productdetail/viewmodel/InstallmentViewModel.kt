/*
 * Fetches pay entry info and posts it to payEntryInfo. goodsDetail is only a holder that callers
 * fill and observe, and nothing in this class reads or writes it.
 */
package com.heytap.store.product.productdetail.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.toMain
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.common.data.pb.HeytapPayEntryInfo
import com.heytap.store.product.productdetail.api.ProductCouponApi
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm

class InstallmentViewModel : BaseViewModel() {
    val goodsDetail: MutableLiveData<GoodsDetailForm> = MutableLiveData()
    val payEntryInfo: MutableLiveData<HeytapPayEntryInfo> = MutableLiveData<HeytapPayEntryInfo>()

    /**
     * Requests entry info for a fixed scene string. A failure only logs and leaves payEntryInfo at
     * its last value. A success uses postValue, so observers receive the result later on the main
     * thread.
     */
    fun getHeyTapPayInfo(){
        RetrofitManager.createService(ProductCouponApi::class.java)
                .getHeytapPayEntryInfo("OPPO_MALL_COMMODITY").toMain().request(
            onError = {
                Log.e("getHeyTapPayInfo", "onFail")
            },
            onSuccess = {
                payEntryInfo.postValue(it)
            }
        )
    }
}
