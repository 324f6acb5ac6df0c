/*
 * Describes one goods item as a mutable data class; packagesList, giftsList and servicesList hold
 * the same type, so items nest into a tree.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

/**
 * goodsSkuId defaults to 0; every other field defaults to null.
 */
@Keep
data class GoodsBean(
        /**
         * 配件图片url
         */
        var url: String? = null,
        var goodsSkuId: Long = 0,
        var deliveryTime: String? = null,
        var quantity: Int? = null,
        var price: Double? = null,
        var erpCode: String? = null,
        var packagesList: MutableList<GoodsBean>? = null,
        var giftsList: MutableList<GoodsBean>? = null,
        var servicesList: MutableList<GoodsBean>? = null,
        var id: String? = null
)
