/*
 * Top-level product actions, each paired with an integer code in value.
 */
package com.heytap.store.product_support.dispatcher

enum class ProductActionType(val value: Int) {
    SHOP_CART(0), PURCHASE(1), PREORDAIN(2), PRE_SELL(3), INTEGRAL(4), GO_LINK(5), CONTRACT(6)
}
