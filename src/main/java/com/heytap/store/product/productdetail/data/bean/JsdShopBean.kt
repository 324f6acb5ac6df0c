package com.heytap.store.product.productdetail.data.bean

/**
 * 商详页「附近门店」（即时达门店）：门店名称、地址、距离、门店页链接，以及行上展示的标题。
 */
data class JsdShopBean(
    val skuId: String,
    val shopCode: String?,
    val shopName: String?,
    val shopAddress: String?,
    val distance: Double?,
    val link: String?,
    val shopTitle: String?
)
