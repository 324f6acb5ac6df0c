/*
 * Groups filter items under a label, and type is -1 unless the constructor is given one.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class FilterParam(
    val label: String? = null,
    val type: Int = -1,
    val filterItems: List<FilterItem>? = null
)
