/*
 * Holds one payment type and channel with its check result.
 */
package com.heytap.store.pay

import androidx.annotation.Keep

@Keep
data class PayCheckDataBean(
        var paymentType: String? = "",
        var paymentChannel: String? = "",
        var status: Boolean = false
)
