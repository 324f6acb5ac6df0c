/*
 * Mutable product data: titles, SKU id, links, price strings, activity entries and sell points.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

/**
 * No field has a default, so every constructor call must pass all ten values, nulls included.
 */
@Keep
data class GoodsInfoData(
    var title: String?,
    var secondTitle: String?,
    var skuId: Long?,
    var url: String?,
    var link: String?,
    var price: String?,
    var pricePrefix: String?,
    var originalPrice: String?,
    var goodsActivityInfoDTOList: MutableList<GoodsActivityInfoDTOListData>?,
    var sellPointsList: List<SellPointsListData>?
)
