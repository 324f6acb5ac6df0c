/*
 * Pairs a position, which defaults to zero, with an optional list of product details.
 */
package com.oppo.store.action.model.bean

import com.oppo.store.db.entity.bean.ProductDetailsBean

data class ProductData(
    var position: Int = 0,
    var details: List<ProductDetailsBean>? = null
)
