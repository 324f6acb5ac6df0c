/*
 * Holds a dialog title preset to a fixed service-description string, plus goods detail data that
 * callers set for a view to observe.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm

class ServiceDescriptionViewModel : BaseViewModel() {

    //标题
   val title = MutableLiveData("服务说明")
    //数据
    val goodsDetail: MutableLiveData<GoodsDetailForm> = MutableLiveData()
}
