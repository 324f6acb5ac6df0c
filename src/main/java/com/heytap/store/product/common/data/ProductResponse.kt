/*
 * Wraps a nullable payload of type T with a string status code and error message.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class ProductResponse<T>(
    val code: String?,
    val errorMessage: String?,
    val data: T?
)
