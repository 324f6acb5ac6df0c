/*
 * Sort modes; module holds a label, and both price directions share the same label.
 */
package com.heytap.store.product.search.view

enum class SortState(val module: String) {
    Comprehensive("搜索-综合"),
    Newest("搜索-最新"),
    PriceDescending("搜索-价格"),
    PriceAscending("搜索-价格")
}
