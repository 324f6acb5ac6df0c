/*
 * Tags the source of a filter with an int; NOT, SORT and RESET all share -1.
 */
package com.heytap.store.product.search.const_

/**
 * 用于区分筛选项来源信息
 */
enum class FilterPosition(val filterPosition: Int) {
    NOT(-1),
    CLASSIFICATION(0),
    FILTER(1),
    SORT(-1),
    RESET(-1),

}
