package com.heytap.store.product_support.data

/**
 * 下单参数中的赠品。
 */
data class OrderParamsGifts(
    val name: String,
    val skuId: String,
    val erpCode: String,
    val price: Double
)
