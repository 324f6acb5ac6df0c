/*
 * Maps filter kinds to numeric codes, with -1 for OTHER.
 */
package com.heytap.store.product.search.data

enum class FilterType(val value: Int) {
    OTHER(-1), SERVER_DISCOUNT(1), PRICE(2), BRAND(3), CATEGORY(4)
}
