package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * @ClassName AdditionGoodsInfo
 */
@Keep //防混淆
data class AdditionGoodsInfo(
    val goodsSkuId: Long? = null,
    val name: String? = null,
    val packageName: String? = null,
    val originalPrice: Double? = null,
    val price: Double? = null,
    val url: String? = null,
    val goodsTopCategoryId: Long? = null,
    val goodsCategoryId: Long? = null,
    val link: String? = null,
    val erpCode: String? = null
)
