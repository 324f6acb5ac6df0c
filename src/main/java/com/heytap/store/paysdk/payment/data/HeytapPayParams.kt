/*
 * Holds a payment jump URL paired with an sdk string.
 */
package com.heytap.store.paysdk.payment.data

import androidx.annotation.Keep

@Keep
data class HeytapPayParams(
    val jumpUrl: String,
    val sdk: String,
)
