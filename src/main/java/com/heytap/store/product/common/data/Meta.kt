/*
 * Error metadata whose fields all default, with code 0 and null texts.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class Meta(
    val errorType: String? = null,
    val code: Int = 0,
    val errorMessage: String? = null
)
