/*
 * Holds trade-in display state and builds a price label from a prefix and an optional future
 * price.
 */
package com.heytap.store.product.productdetail.data.bean

data class ChangeNewBean(
    var oldUrl: String,
    var newUrl: String,
    var productChangeLimitIsGone: Boolean,
    var pricePrefix: String,
    var futurePrice: String?,
    var sticky: Boolean,
    var recycleLink: String,
    var isFull: Boolean,
    var bottomChangeLimitIsGone: Boolean = productChangeLimitIsGone
) {
    /**
     * True for a null or empty futurePrice, in which case fullPriceText is just pricePrefix.
     */
    val isFuturePriceEmpty: Boolean
        get() = futurePrice.isNullOrEmpty()

    // Price prefix followed by the future price, if there is one
    val fullPriceText: String
        get() = buildString {
            append(pricePrefix)
            if (!futurePrice.isNullOrEmpty()) {
                append(futurePrice.toString())
            }
        }
}
