/*
 * Process-wide singleton holding category data shared across callers: LiveData for icon details,
 * product-list results and their errors, a product cache keyed by string, a preloaded flag and
 * paging values.
 */
package com.heytap.store.product.category.data

import androidx.lifecycle.MutableLiveData

import com.heytap.store.product.common.data.IconDetailsBean
import com.heytap.store.product.common.data.ProductInfoBean

object PreloadRepository {

    var preloaded: Boolean = false
    var iconDetails = MutableLiveData<List<IconDetailsBean>>()
    var productCache : MutableMap<String,List<ProductInfoBean>> = mutableMapOf()
    var productListResult = MutableLiveData<Pair<Int,List<ProductInfoBean>>>()
    var listError = MutableLiveData<Throwable>()
    var iconError = MutableLiveData<Throwable>()
    var pageIndex = 0
    var pageSize = 0
}
