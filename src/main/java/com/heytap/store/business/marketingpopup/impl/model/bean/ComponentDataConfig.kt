/*
 * Component data that bundles coupon fields, an integral count, a background URL and BtnDynamic
 * buttons.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class ComponentDataConfig(
    val bgJumpUrl: String,
    val integralCount: Int,
    val couponId: Int,
    val couponCode: String,
    val btnListDynamic: List<BtnDynamic>
)
