/*
 * Describes one promotion with a nullable type, title, tip list and gift lists; only timeGifts can
 * be reassigned after construction.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class PromotionDetail(
    val type: String? = null,
    val title: String? = null,
    val goodsPromotionsTipsInfos: List<GoodsPromotionsTipsInfo>? = null,
    val gifts: List<AdditionGoodsInfo>? = null,
    var timeGifts :List<TimeGiftInfo>? = null,
)
