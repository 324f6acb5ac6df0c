/*
 * Pairs a cart entry id string with a SKU id.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class CartUpdateBean(
    val cartId: String,
    val skuId: Long,
)
