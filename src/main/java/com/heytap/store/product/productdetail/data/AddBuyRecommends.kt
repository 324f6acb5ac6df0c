/*
 * Response holding a result code and a list of SPU groups.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class AddBuyRecommends(
    val code: Int,
    val data: List<AddBuyRecommendSpuItem>,
)
