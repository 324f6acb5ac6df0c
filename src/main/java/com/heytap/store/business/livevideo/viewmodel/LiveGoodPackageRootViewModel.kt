/*
 * Holds state shared by a page that shows a goods list and goods detail together. Callers set the
 * stream code, group, page, search and package fields directly. loadGoodListTab fetches the goods
 * package tabs and posts them to tabResultEvent, or posts any failure to errorEvent.
 */
package com.heytap.store.business.livevideo.viewmodel

import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.request
import com.heytap.store.business.livevideo.bean.GoodsPackageTabResult
import com.heytap.store.business.livevideo.repository.LiveFloatRepository
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent

/**
 * 商品列表+商品详情的页面的ViewModel
 */
class LiveGoodPackageRootViewModel : BaseViewModel() {
    private val repository by lazy { LiveFloatRepository() }
    /**
     * Starts in NORMAL; SEARCH is the only other mode.
     */
    val modeEvent = SingleLiveEvent<LiveGoodPackageMode>().apply {
        value = LiveGoodPackageMode.NORMAL
    }
    val tabResultEvent = SingleLiveEvent<GoodsPackageTabResult>()
    val errorEvent = SingleLiveEvent<Throwable>()
    var streamCode: String? = null
    var goodsGroup: String? = null

    var currentPage: String? = null
    var searchContent: String? = null
    var recentBrowseSkuId: String? = null
    var searchEnabled: Boolean? = null
    var packageId: String? = null

    enum class LiveGoodPackageMode {
        NORMAL,
        SEARCH,
    }

    /**
     * 加载分组XX的tab信息
     */
    fun loadGoodListTab(streamCode: String) {
        // The guard checks the stored streamCode property, while the request uses the parameter.
        // Nothing is requested until the property holds a non-empty value.
        if (this.streamCode.isNullOrEmpty()) {
            errorEvent.value = Exception("steamCode没有同步完成")
            return
        }
        repository.getGoodsPackageTab(streamCode).request(
            error = {
                reportError(it)
                errorEvent.value = it
            }
        ) { data ->
            tabResultEvent.value = data
        }
    }

}
