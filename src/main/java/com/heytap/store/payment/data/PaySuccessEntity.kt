/*
 * Pay-success details with every field nullable, so callers must handle null for each one.
 */
package com.heytap.store.payment.data

import androidx.annotation.Keep

@Keep
data class PaySuccessEntity(
    val address: String?,
    val fee: Double?,
    val link: String?,
    val mobile: String?,
    val moreLink: String?,
    val msg: String?,
    val receiver: String?
)
