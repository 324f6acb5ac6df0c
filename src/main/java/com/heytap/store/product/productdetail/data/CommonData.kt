/*
 * Generic response envelope carrying a code, message and error fields, plus an optional payload of
 * type T, null by default.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class CommonData<T>(
    var code: Int = 0,
    var msg: String? = null,
    var errorType: String? = null,
    var errorMessage: String? = null,
    var data: T? = null
)
