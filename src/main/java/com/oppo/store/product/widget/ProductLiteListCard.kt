package com.oppo.store.product.widget

/**
 * File-private, so usable only inside ProductLiteListCard.kt.
 */
private const val CARD_NAME = "ProductLiteListCard"
