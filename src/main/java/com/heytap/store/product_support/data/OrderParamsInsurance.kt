package com.heytap.store.product_support.data

/**
 * 下单参数中选中的保障服务。
 */
data class OrderParamsInsurance(
    val erpCode: String?,
    val promotedFee: String?,
    val fee: String?,
    val skuId: String?,
    val name: String?,
    val repelType: String?,
    val type: String?
)
