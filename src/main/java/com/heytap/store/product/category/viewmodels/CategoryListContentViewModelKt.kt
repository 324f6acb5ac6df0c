/*
 * Maps each list sort state to the sort field and order strings sent with the product list
 * request. The order is empty where no direction applies.
 */
package com.heytap.store.product.category.viewmodels

import com.heytap.store.product.category.widget.SortState

internal val sortMap = mapOf(
    SortState.Comprehensive to Pair("default", ""),
    SortState.Sales to Pair("sales", ""),
    SortState.PriceDescending to Pair("price", "desc"),
    SortState.PriceAscending to Pair("price", "asc")
)
