/*
 * Maps each filter kind to its field name string, held in value.
 */
package com.heytap.store.product.search.const_

enum class FilterConst(val value: String) {
    BRAND_CODE("brandCode"),
    CATEGORY_CODE("categoryCode"),
    BUY_PRICE("buyPrice"),
}
