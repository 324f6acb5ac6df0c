package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * 入会优惠: the user's current member level and its text, whether the level banner may slide and
 * whether levels not reached are shown too, the tags shown on the price bar, and one detail per
 * member level. Every field defaults to null.
 */
@Keep
data class MemberPromotion(
    val curMemberLevel: Int? = null,
    val curMemberDesc: String? = null,
    val slideSwitch: Boolean? = null,
    val showAllSwitch: Boolean? = null,
    val promotionTags: List<String>? = null,
    val promotionDetails: List<MemberPromotionDetail>? = null,
    val style: MemberStyle? = null,
)
