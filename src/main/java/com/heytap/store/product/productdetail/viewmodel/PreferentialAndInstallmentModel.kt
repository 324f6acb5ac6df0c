/*
 * Holds goods detail form data for a view to observe. Nothing here loads it, so callers must set
 * the value.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm

class PreferentialAndInstallmentModel : BaseViewModel() {

    //数据
    val goodsDetail: MutableLiveData<GoodsDetailForm> = MutableLiveData()
}
