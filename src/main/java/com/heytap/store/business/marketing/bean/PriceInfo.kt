package com.heytap.store.business.marketing.bean

/**
 * 名称: PriceInfo
 * 类型: 类
 * 用途: 价格
 * @param originalPrice
 * @param price
 */
data class PriceInfo(
        val originalPrice: String? = null,
        val price: String? = null,
        val marketPrice: String? = null,
        val buyPrice: String? = null,
        val prefix: String? = null,
        val suffix: String? = null,
        val currencyTag: String? = null

)
