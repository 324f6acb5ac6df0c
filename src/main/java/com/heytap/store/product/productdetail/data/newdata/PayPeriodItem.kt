/*
 * Pairs a title with a description, each nullable and defaulting to null.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class PayPeriodItem(
    val title: String? = null,
    val desc: String? = null
)
