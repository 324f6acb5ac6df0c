/*
 * A pay period type with its description, tips and an optional list of items.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class PayPeriod(
    val type: String? = null,
    val typeDesc: String? = null,
    val tips: String? = null,
    val items: List<PayPeriodItem>? = null
)
