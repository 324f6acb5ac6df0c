/*
 * Layout helpers for paged navigation modules: a scroll listener that reacts only to the idle
 * state, a map of ad and request positions, and a splitter that turns a flat item list into
 * OStorePagingNavigationData pages numbered from zero.
 */
package com.heytap.store.business.component.utils

import android.graphics.Point

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.view.OStorePagingNavigation

/**
 * Set on scroll idle listener
 *
 * @param onIdle 滚动空闲回调
 */
fun setOnScrollIdleListener(recyclerView: RecyclerView, onIdle: (() -> Unit)? = null) {
    // Each call adds another listener, so calling this twice on one RecyclerView fires onIdle
    // twice per stop.
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Every transition into SCROLL_STATE_IDLE fires onIdle, while the dragging and
            // settling states are ignored.
            if (newState != RecyclerView.SCROLL_STATE_IDLE)
                return

            onIdle?.invoke()
        }
    })
}

/**
 * 创建一个包含广位置和请求位置的Map参数，用于广告和请求
 * @param adPosition 广告位置
 * @param netPosition 请求位置
 * @return Map<String, Any>
 */
fun buildPositionMap(adPosition: Int, netPosition: Int): Map<String, Any> {
    return HashMap<String, Any>().apply {
        this["adPosition"] = adPosition
        this["netPosition"] = netPosition
    }
}

/**
 * 拆分分页模版的页
 * @param countPerPage 每页的条目数
 * @param row 分页模块的行
 * @param col 分页模块的列
 * @param src 资产
 * @param headerInfo 头信息
 * @return 分页数据类
 */
fun splitIntoPages(
    notNeedPaging: Boolean,
    type: OStorePagingNavigation,
    countPerPage: Int,
    row: Int,
    col: Int,
    itemSize: Point?,
    src: List<OStoreItemDetail>,
    headerInfo: OStoreHeaderInfo?,
    moduleCode: String,
    statisticTitle: String
): List<OStorePagingNavigationData> = mutableListOf<OStorePagingNavigationData>().apply {
    if (notNeedPaging) { // 是否需要分页
        // Without paging, the whole src becomes a single page with index 0, even when src is
        // empty.
        add(OStorePagingNavigationData(type, row, col, itemSize, 0, src, headerInfo, moduleCode, statisticTitle))
    } else {
        var pageCnt = 0
        // Step equals size and partial windows are kept, so 10 items with countPerPage 4 give
        // pages of 4, 4 and 2 items, indexed 0, 1 and 2. A countPerPage of 0 or less makes
        // windowed throw, and an empty src yields no pages.
        src.windowed(countPerPage, countPerPage, true) {
            OStorePagingNavigationData(
                type,
                row,
                col,
                itemSize,
                pageCnt++,
                it.toMutableList(),
                headerInfo,
                moduleCode,
                statisticTitle
            ).let(::add)
        }
    }
}
