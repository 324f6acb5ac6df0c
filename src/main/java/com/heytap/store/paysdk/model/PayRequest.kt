/*
 * Carries one payment: method, channel and the implementation-specific payMessage payload.
 */
package com.heytap.store.paysdk.model

import androidx.annotation.Keep

@Keep
data class PayRequest(
    val payMethod: PayMethod,
    val payChannel: PayChannel,
    var payMessage: String
)
