/*
 * Mutable record of one navigation section's codes, title, display flags, begin and end strings, a
 * nullable list of detail items, and nullable style and header data.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

/**
 * titleShow is the only parameter without a default, so every constructor call must pass it;
 * details, styleInfo and headerInfo start as null.
 */
@Keep
data class PagingNavigationBean(
        var componentCode: String = "",
        var modelCode: Int = -1,
        var title: String = "",
        var titleShow: Boolean,
        var seq: Int = -999999,
        var configsPageId: Int = 0,
        var isShowMore: Boolean = false,
        var moreText: String = "",
        var isShowPic: Boolean = false,
        var padShow: Boolean = false,
        var onlyPadShow: Boolean = false,
        var beginAt: String = "",
        var endAt: String = "",
        var id: String = "",
        var details: MutableList<ItemDetail>? = null,
        var moduleCode: String = "",
        var styleInfo: ItemStyleInfo? = null,
        var headerInfo: PagingNavigationItemHeaderInfo? = null,
        var sectionId: String = "",
        var takeEvent: Boolean = false,
        var us: String = "",
        var um: String = "",
        var sequence: Int = 0
)
