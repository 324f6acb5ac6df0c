/*
 * Pairs an integer code with a nullable, mutable string payload.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class SearchForDimWords(
    var code: Int,
    var data: String?
)
