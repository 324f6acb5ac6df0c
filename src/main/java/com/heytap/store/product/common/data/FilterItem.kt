/*
 * Describes one filter choice, where every field is nullable and defaults to null.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class FilterItem(
    val id: String? = null,
    val name: String? = null,
    val imgUrl: String? = null,
    val key: String? = null,
)
