/*
 * Describes one search filter group: its type, title, key, multi-select flag and options.
 */
package com.heytap.store.product.search.data

class SearchFilterData(
    val type: FilterType = FilterType.OTHER,
    val title: String,
    val key: String,
    val multi: Boolean,
    val values: List<SearchFilterDataDetail>,
) {
}
