/*
 * Fetches one page of a live room's goods from LiveFloatRepository and exposes the outcome through
 * observable fields. On success the response replaces goodsResponseLiveData. On failure the error
 * is reported, posted once through errorEvent and serverError is set to true. requestGoods calls
 * requestGoodList with no group, search text or recently browsed SKU.
 */
package com.heytap.store.business.livevideo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.request
import com.heytap.store.business.livevideo.bean.LiveGoodsResponse
import com.heytap.store.business.livevideo.repository.LiveFloatRepository
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent

/**
 * 商品列表
 */
class LiveGoodListViewModel : BaseViewModel() {
    /**
     * Created on first use, so the repository is only built once a request is made.
     */
    private val repository by lazy { LiveFloatRepository() }

    /**
     * 商品列表数据
     */
    val goodsResponseLiveData = MutableLiveData<LiveGoodsResponse>()

    /**
     * 错误事件
     */
    val errorEvent = SingleLiveEvent<Throwable>()

    /**
     * 请求列表
     */
    fun requestGoodList(
        steamCode: String,
        currentPage: String,
        pageSize: String,
        goodsGroup: String?,
        searchContent: String?,
        recentBrowseSkuId: String?
    ) {
        // Paging values are passed through as strings, and the nullable filters go to the
        // repository unchanged.
        repository.getGoodsList(
            steamCode,
            currentPage,
            pageSize,
            goodsGroup,
            searchContent,
            recentBrowseSkuId
        ).request(
            error = {
                reportError(it)
                errorEvent.value = it
                serverError.value = true
            }
        ) { data ->
            goodsResponseLiveData.value = data
        }
    }

    /** True once a goods request failed. */
    val serverError = MutableLiveData<Boolean>()

    /** One page of the room's goods (the goods dialog names the room by [streamCode] only). */
    fun requestGoods(streamCode: String, currentPage: String, pageSize: String) =
        requestGoodList(streamCode, currentPage, pageSize, null, null, null)
}
