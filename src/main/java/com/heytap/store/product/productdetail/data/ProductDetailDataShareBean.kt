/*
 * Data holder for product sharing: the SKU id, fs id, name, a required price bar entity, and
 * optional share and recommend-rebate data.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class ProductDetailDataShareBean(
    var goodsSkuId: Long? = null,
    val fsId: Long? = null,
    var name: String = "",
    var priceBarEntity: PriceBarEntity,
    var shareData: ShareEntity? = null,
    var shareDataRecommend: ProductDetailRecommendReBateBean? = null
)
