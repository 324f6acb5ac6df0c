/*
 * A single VIP service entry: an optional title and its text.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class VipServiceInfo(
    val title: String? = null,
    val text: String? = null
)
