/*
 * Describes a coupon by its couponMid, activity id and name; every field defaults to null.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class CouponVo(
    val couponMid: String? = null,
    val activityId: Long? = null,
    val couponsName: String? = null
)
