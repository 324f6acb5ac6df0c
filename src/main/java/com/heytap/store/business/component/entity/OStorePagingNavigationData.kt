package com.heytap.store.business.component.entity

import android.graphics.Point
import androidx.annotation.Keep
import com.heytap.store.business.component.view.OStorePagingNavigation

/**
 * One page of a paging navigation component: its layout type, grid size and entries.
 */
@Keep
data class OStorePagingNavigationData(
    val type: OStorePagingNavigation,
    val row: Int,
    val col: Int,
    val itemSize: Point?,
    /** Index of this page. */
    val currPage: Int,
    val details: List<OStoreItemDetail>,
    val headerInfo: OStoreHeaderInfo?,
    val moduleCode: String,
    val statisticTitle: String
)
