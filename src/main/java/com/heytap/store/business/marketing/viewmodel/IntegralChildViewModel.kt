/*
 * Exposes product lists for one credits category. postQuery packs the request into a map, and
 * switchMap turns each new map into a repository load whose LiveData replaces the previous one.
 */
package com.heytap.store.business.marketing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.heytap.store.business.marketing.bean.IntegralBaseEntity
import com.heytap.store.business.marketing.bean.ProductContentBean
import com.heytap.store.business.marketing.repo.IntegralRepository
import com.heytap.store.platform.mvvm.BaseViewModel

class IntegralChildViewModel : BaseViewModel() {
    private val repository by lazy { IntegralRepository() }

    private val queryParams = MutableLiveData<MutableMap<String, Any?>>()

    /**
     * The casts assume the map came from postQuery, which always stores all four keys with these
     * types.
     */
    val creditsContent: LiveData<IntegralBaseEntity<List<ProductContentBean>>> = queryParams.switchMap { query ->
        val cate = query[KEY_CATE] as String
        val sort = query[KEY_SORT] as String
        val index = query[KEY_INDEX] as Int
        val size = query[KEY_SIZE] as Int
        repositoryOf().loadProducts(cate, sort, index, size)
    }

    /**
     * 触发请求
     */
    fun postQuery(cate: String, sort: String, index: Int, size: Int = 20) {
        // Assigning value must happen on the main thread. Each call emits a new map, so
        // loadProducts runs again even with identical arguments.
        queryParams.value = mutableMapOf(KEY_CATE to cate, KEY_SORT to sort, KEY_INDEX to index, KEY_SIZE to size)
    }

    private fun repositoryOf() = repository

    companion object {
        const val KEY_CATE = "cate"
        const val KEY_SORT = "sort"
        const val KEY_INDEX = "index"
        const val KEY_SIZE = "size"
    }
}
