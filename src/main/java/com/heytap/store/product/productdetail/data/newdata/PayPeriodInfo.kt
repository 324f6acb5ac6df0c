/*
 * Holds a logo, a description and an optional list of PayPeriod entries; every field is nullable
 * and defaults to null.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class PayPeriodInfo(
    val logo: String? = null,
    val desc: String? = null,
    val payPeriodItem: List<PayPeriod>? = null
)
