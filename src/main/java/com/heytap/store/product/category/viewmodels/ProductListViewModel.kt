/*
 * Fetches one product list through ProductListRepository for the current categoryCode and
 * categoryId, posting the result to productListLiveData or the failure to errorLiveData, so those
 * fields must be set before loadProducts is called.
 */
package com.heytap.store.product.category.viewmodels

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.category.data.ProductListData
import com.heytap.store.product.category.data.ProductListRepository

class ProductListViewModel : BaseViewModel() {

    var categoryId: Long = -1L
    var categoryCode: String = ""
    var keyword: String = ""
    var productListLiveData: MutableLiveData<ProductListData> = MutableLiveData()
    var errorLiveData: MutableLiveData<Throwable> = MutableLiveData()

    fun loadProducts() {
        // Each call builds a new subscriber, and a failure is posted as given, which may be null.
        val observer: HttpResultSubscriber<ProductListData> = object : HttpResultSubscriber<ProductListData>() {
            override fun onSuccess(data: ProductListData) {
                productListLiveData.postValue(data)
            }

            override fun onFailure(e: Throwable?) {
                errorLiveData.postValue(e)
            }
        }
        ProductListRepository.getProductListData(categoryCode, categoryId, observer)
    }
}
