package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * One member level of [MemberPromotion]: its level and name, status (1 when the user has reached
 * it), growth values, discount rate, description, the rights it unlocks and its colours.
 * Every field defaults to null.
 */
@Keep
data class MemberPromotionDetail(
    val memberLevel: Int? = null,
    val memberDesc: String? = null,
    val status: Int? = null,
    val growthValueUpgrade: Int? = null,
    val rate: Int? = null,
    val growthValue: Int? = null,
    val desc: String? = null,
    val rights: List<PromotionDetail>? = null,
    val style: MemberStyle? = null,
)
