/*
 * Holds a prepay response: a code plus error type, error message and data, each defaulting to
 * empty.
 */
package com.heytap.store.payment.data

import androidx.annotation.Keep

@Keep
data class PrepayEntity(
    val code: Int,
    val errorType: String? = "",
    val errorMessage: String? = "",
    val data: String? = "",
)
