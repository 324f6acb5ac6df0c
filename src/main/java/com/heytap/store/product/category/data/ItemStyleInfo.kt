/*
 * Holds display style settings for a goods list; every field has a default except goodsGridStyle,
 * which each caller must pass, possibly as null.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
data class ItemStyleInfo(
        var usageScenario: Int = 0,
        var goodsMaxNum: Int = -1,
        var showDiscounts: Boolean = true,
        var goodsNameType: Int = 1,
        var goodsPicType: Int = 0,
        var goodsSourceType: Int = 0,
        var goodsGridStyle: List<String>?,
        var showGoodsSlogan: Boolean = true,
        var titleShowStyleNumber: Int = 2,
        var cornerMarkType: Int = 0
)
