/*
 * Loads one page of products for a category code and publishes the result through LiveData. Each
 * list is wrapped in PagedData together with the page number it was requested for. Failures go to
 * errorLiveData instead.
 */
package com.heytap.store.product.category.viewmodels

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.category.data.ProductListRepository
import com.heytap.store.product.category.widget.SortState
import com.heytap.store.product.common.data.ProductInfoBean

class CategoryListContentViewModel : BaseViewModel() {
    var productsLiveData = MutableLiveData<PagedData<List<ProductInfoBean>>>()
    var errorLiveData = MutableLiveData<Throwable>()

    fun loadProducts(code: String, sortState: SortState, onlyInStock: Boolean, page: Int = 1, pageSize: Int = 10, scene: String = "mall") {
        val subscriber = object : HttpResultSubscriber<List<ProductInfoBean>>() {
            override fun onFailure(e: Throwable?) {
                errorLiveData.postValue(e)
            }

            override fun onSuccess(t: List<ProductInfoBean>) {
                productsLiveData.postValue(PagedData(page, t))
            }
        }
        // The sort state is looked up in sortMap to get a sort field and an order. For example,
        // PriceAscending sends "price" and "asc", and a state missing from the map sends empty
        // strings.
        ProductListRepository.fetchProductList(
            code, sortMap[sortState]?.first ?: "", sortMap[sortState]?.second ?: "", page, pageSize, scene, subscriber
        )
    }
}
