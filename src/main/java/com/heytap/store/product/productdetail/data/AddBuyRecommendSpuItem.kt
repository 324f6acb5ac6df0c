/*
 * Groups the add-on SKU items offered for one SPU id.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class AddBuyRecommendSpuItem(
    val goodsSpuId: Long,
    var addPriceGoods: List<AddBuyRecommendSkuItem>,
)
