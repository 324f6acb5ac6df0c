/*
 * Filtered category details plus the index of the selected tab among them.
 */
package com.heytap.store.product.category.data

import com.heytap.store.product.common.data.ProductDetailsBean

data class ProductListData(
    var currentTab: Int = 0,
    var details: List<ProductDetailsBean>? = null
)
