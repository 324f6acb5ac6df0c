/*
 * Maps the non-default sort states to a sort field and direction; Comprehensive has no entry.
 */
package com.heytap.store.product.search.view

internal val sortParams = buildMap {
    put(SortState.Newest, "created_at" to "desc")
    put(SortState.PriceDescending, "buyPrice" to "desc")
    put(SortState.PriceAscending, "buyPrice" to "asc")
}
