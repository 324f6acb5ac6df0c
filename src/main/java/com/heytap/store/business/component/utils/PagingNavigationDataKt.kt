package com.heytap.store.business.component.utils

import android.graphics.Point
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.view.OStorePagingNavigation

/**
 * Builds the pages of a paging navigation component; same as [splitIntoPages].
 */
fun createPagingNavigationData(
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
): List<OStorePagingNavigationData> =
    splitIntoPages(notNeedPaging, type, countPerPage, row, col, itemSize, src, headerInfo, moduleCode, statisticTitle)
