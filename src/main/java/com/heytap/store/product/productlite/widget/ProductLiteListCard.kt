package com.heytap.store.product.productlite.widget

/**
 * Both constants are private to this file and unseen elsewhere.
 */
private const val MICRO_PRODUCT_KEY = "microproduct"

private const val LIST_CARD_TAG = "ProductLiteListCard"
