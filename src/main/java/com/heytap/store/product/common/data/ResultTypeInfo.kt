/*
 * Describes a search result: an integer type that must be passed, plus optional correction text
 * and hot queries.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class ResultTypeInfo(
    val searchResultType: Int?,
    val correctInfo: String? = null,
    val hotQuerys: MutableList<String>? = null
)
