package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * One page of a paging recommend module: the items of the page, its grid (rows x columns),
 * the cell config and the module's header and statistics fields.
 * columnCount/rowCount/itemList/pageTitle/moduleName/sourceId are the names the inner page
 * holder reads; they are the same values as col/row/pageData/statisticTitle/moduleCode.
 */
@Keep
class HomePagingRecommendData {
    var row: Int = 0
    var col: Int = 0
    var pageData: List<HomeItemDetail> = emptyList()
    var itemConfig: ItemConfig = ItemConfig(null, true, true, true)
    var pageIndex: Int = 0
    var headerInfo: HomeItemHeaderInfo? = null
    var moduleCode: String = ""
    var statisticTitle: String = ""
    var weight: Int = 0

    val columnCount: Int
        get() = col
    val rowCount: Int
        get() = row
    val itemList: List<HomeItemDetail>
        get() = pageData
    val pageTitle: String
        get() = statisticTitle
    val moduleName: String
        get() = statisticTitle
    val sourceId: String
        get() = moduleCode
}
