/*
 * Holds search suggestions as suggested strings and goods entries; both lists are mutable and null
 * by default.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class SearchSugData(var sugList: MutableList<String>? = null, var goodsInfo: MutableList<GoodsInfoData>? = null)
