/*
 * Nested category entry whose children share its type; only sortVO can be reassigned after
 * construction.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
data class CategoryInfoVO(
    val categoryCode: String?,
    val name: String?,
    val child: List<CategoryInfoVO>?,
    val firstLevelCode: String?,
    var sortVO: GoodsSortVO?
)
