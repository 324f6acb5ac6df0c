/*
 * Pairs a list of category trees with one SearchBuriedVO value.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
data class CategoryDetailTreeVO(
    val treeList: List<CategoryDetailTree>?,
    val searchBuried: SearchBuriedVO?
)
