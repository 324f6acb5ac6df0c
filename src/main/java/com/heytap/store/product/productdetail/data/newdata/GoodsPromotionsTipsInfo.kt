/*
 * One promotion tip with a title and link; when isExtra is 1, subDesc is shown as the extra-offer
 * text.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class GoodsPromotionsTipsInfo(
    val desc: String? = null,//标题
    val link: String? = null,//链接
    val isExtra: Int? = null,//不为空时，是否可以领取更多优惠,0:不可以,1:可以
    val subDesc: String? = null //isExtra为1时，前端展示更多优惠
)
