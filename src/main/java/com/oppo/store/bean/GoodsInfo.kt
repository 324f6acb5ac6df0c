/*
 * Pairs a goods SKU id with its SPU id, both required and non-null.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
class GoodsInfo(
    val goodsSkuId: String,
    val goodsSpuId: String
)
