package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * 定金预售 activity of a sku: the deposit and what it is worth off the price, when the deposit
 * period ends, the final payment (a number, or text shown as is) and when it starts; the
 * isShow flags are 1 when the matching time is shown.
 */
@Keep
data class DepositActivityForm(
    val downpay: Double? = null,
    val downpayOffset: Double? = null,
    val downpayEndTime: Long? = null,
    val isShowDownpayTime: Int? = null,
    val finalPayFee: String? = null,
    val finalPayFeeStartTime: Long? = null,
    val isShowFinalPayFeeTime: Int? = null,
)
