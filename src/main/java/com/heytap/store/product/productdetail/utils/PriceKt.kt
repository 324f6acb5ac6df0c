package com.heytap.store.product.productdetail.utils

import com.heytap.store.product.common.utils.DecimalFormatUtils

/**
 * Price text as DecimalFormatUtils.formatPriceOptional gives it: "" for null, trailing zeros
 * dropped (10.10 gives "¥10.1"), with the ¥ prefix unless needCurrencySymbol is false.
 */
fun formatPrice(price: Double?, needCurrencySymbol: Boolean = true): String {
    return DecimalFormatUtils.formatPriceOptional(price, needCurrencySymbol)
}

@JvmName("formatPriceOf")
fun Double?.formatPrice(needCurrencySymbol: Boolean = true): String {
    return DecimalFormatUtils.formatPriceOptional(this, needCurrencySymbol)
}
