/*
 * Plain item of type, text and amount; only couponStatus is var, so claim state can change in
 * place.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class ExpressionItem(
    val type: Int? = null,
    val text: String? = null,
    val amount: String? = null,
    var couponStatus: Boolean? = null,//领券状态
    val coupon: CouponVo? = null//可领优惠券信息
)
