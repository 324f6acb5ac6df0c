package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
/**
 * 价格信息
 */
class PriceInfo(
    //原价
    val originalPrice: String? = null,
    //现价
    val price: String? = null,
    //市场价
    val marketPrice: String? = null,
    //购机价
    val buyPrice: String? = null,
    //价格前缀
    val prefix: String? = null,
    //价格后缀
    val suffix: String? = null,
    //货币标签
    val currencyTag: String? = null,
)
