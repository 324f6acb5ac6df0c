/*
 * Declares one private constant, TAB_LIMIT, with the value three.
 */
package com.heytap.store.product_support.widget

private const val TAB_LIMIT = 3
