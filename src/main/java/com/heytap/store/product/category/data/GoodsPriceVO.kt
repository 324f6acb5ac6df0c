/*
 * Holds a product's prices as nullable strings: crossed-out, original and current price, plus a
 * prefix and suffix for display.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
data class GoodsPriceVO(
    // 划线价
    val marketPrice: String?,
    // 原始售价
    val originalPrice: String?,
    // 当前售价
    val price: String?,
    // 售价前缀
    val pricePrefix: String?,
    // 售价后缀
    val priceSuffix: String?
)
