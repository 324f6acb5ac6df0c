/*
 * Loads one page of a product list through the repository and publishes it to productList, or
 * publishes the error to error. page and hasMore are set only when a response arrives, so callers
 * should read them after the LiveData fires to decide the next request. Track data from each
 * successful response is stored and forwarded to the statistics helper.
 */
package com.heytap.store.product.productlite.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productlite.data.ProductLiteRespository
import com.heytap.store.product.productlite.data.SmallGoods
import com.heytap.store.product.productlite.data.TrackData
import com.heytap.store.product.productlite.util.ProductLiteStatisticsUtils

class ProductLiteListViewModel : BaseViewModel() {

    private val respository: ProductLiteRespository by lazy { ProductLiteRespository() }
    val productList: MutableLiveData<List<GoodsDetailForm>> by lazy { MutableLiveData<List<GoodsDetailForm>>() }
    val error: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }
    var page = 1
    var hasMore = false
    var trackData: TrackData? = null

    fun loadList(listId: String, topSku: String, page: Int = 1) {
        respository.loadProducts(
            listId,
            topSku,
            page,
            observer = object : HttpResultSubscriber<SmallGoods>() {
                override fun onSuccess(t: SmallGoods?) {
                    // Records the requested page rather than incrementing it. For example,
                    // loadList(id, sku, 3) leaves page at 3 whether the call succeeds or fails.
                    this@ProductLiteListViewModel.page = page
                    trackData = t?.data?.trackData
                    ProductLiteStatisticsUtils.setTrackData(trackData)
                    val list = t?.data?.smallGoodsDetailForms
                    // A missing list is published as an empty page with no more pages to load.
                    if (list == null) {
                        productList.value = emptyList()
                        hasMore = false
                        return
                    }
                    // Only a full page of 10 items counts as having more: 10 items gives true, 7
                    // gives false.
                    hasMore = list.size == 10
                    productList.value = list
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    this@ProductLiteListViewModel.page = page
                    hasMore = false
                    error.value = e
                }
            })
    }
}
