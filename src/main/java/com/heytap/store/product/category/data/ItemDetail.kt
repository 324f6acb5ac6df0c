/*
 * Holds one product entry's ids, texts, image, colour, link and display flags, with a default for
 * every field so it can be built empty and filled in later.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
data class ItemDetail(
        var skuId: Long = 0,
        var spuId: Long = 0,
        var seq: Int = 0,
        var title: String = "",
        var secondTitle: String = "",
        var pic: String = "",
        var backgroundColor: String = "",
        var link: String = "",
        var isLogin: Boolean = false,
        var goodsCardType: Int = -1,
        var goodsPicType: Int = 2,
        var goodsForm: GoodsDetailInfo? = null
) {
    /**
     * Copies every field except skuId, spuId and seq, which keep their default of 0; goodsForm is
     * assigned by reference, so both objects share one instance.
     */
    fun clone(): ItemDetail {
        val itemDetail = ItemDetail()
        itemDetail.goodsForm = this.goodsForm
        itemDetail.pic = this.pic
        itemDetail.backgroundColor = this.backgroundColor
        itemDetail.title = this.title
        itemDetail.link = this.link
        itemDetail.goodsCardType = this.goodsCardType
        itemDetail.isLogin = this.isLogin
        itemDetail.secondTitle = this.secondTitle
        itemDetail.goodsPicType = this.goodsPicType
        return itemDetail
    }
}
