/*
 * Discount data made of a percent, an amount and a vip code, each optional.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class HeytapDiscountForm(
    val heytapDiscountPercent: Int? = null,
    val heytapDiscountAmount: Double? = null,
    val vipCode: String? = null
)
