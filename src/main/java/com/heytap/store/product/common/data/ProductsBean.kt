/*
 * Holds one product listing result: product details, filter parameters, top navigation categories,
 * flags for what to show, and result type info. Every field has a default, so an instance can be
 * built empty.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class ProductsBean(
    val meta: Meta? = null,
    val details: List<ProductDetails>? = null,
    val filterParams: List<FilterParam>? = null,
    val topNavCates: List<FilterItem>? = null,
    val filter: Int = 0,
    val filterAttrShow: Boolean = false,
    val topNavigationShow: Boolean = false,
    val supportMultiSelect: Boolean = false,
    val resultTypeInfo: ResultTypeInfo? = null
)
