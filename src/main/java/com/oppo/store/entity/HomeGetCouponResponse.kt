/*
 * Models a coupon response: a code, an error message and type, plus an optional shown-or-hidden
 * block with link and text.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
data class HomeGetCouponResponse(
    val code: Int? = 0,
    val data: ErrorInfo? = null,
    val errorMessage: String? = "",
    val errorType: String? = ""
) {
    @Keep
    data class ErrorInfo(
        val isShow: Boolean? = false,
        val link: String? = "",
        val text: String? = ""
    )
}
