/*
 * Keep-annotated response wrapper pairing a status code with its SmallGoodsForm payload.
 */
package com.heytap.store.product.productlite.data

import androidx.annotation.Keep

@Keep
data class SmallGoods (
    val code:Int,
    val data: SmallGoodsForm
)
