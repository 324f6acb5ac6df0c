package com.oppo.store.action.model.bean

import com.oppo.store.db.entity.bean.ProductDetailsBean

/**
 * Pairs one product with an orientation value that defaults to -2.
 */
data class ActionProductsBean(
        var orientation: Int = -2,
        val products: ProductDetailsBean
)
