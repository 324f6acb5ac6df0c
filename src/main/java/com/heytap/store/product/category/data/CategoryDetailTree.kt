/*
 * Recursive category node: each child list holds nested trees of this same type.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
data class CategoryDetailTree(
    val category: CategoryDetail?,
    val child: List<CategoryDetailTree>?,
    val refreshTime: Int?
)
