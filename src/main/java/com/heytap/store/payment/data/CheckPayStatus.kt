/*
 * Holds the payment-status reply; isPaid is true only when data equals SUCCESS exactly, so null,
 * CONTINUE, FAILURE or any other text reads as unpaid.
 */
package com.heytap.store.payment.data

import androidx.annotation.Keep

/**
 * 订单支付状态查询结果（/payments/web/query-payment-status）
 */
@Keep
class CheckPayStatus {
    var code: Int = 0
    /** 支付状态：SUCCESS 已支付、CONTINUE 待支付、FAILURE 支付失败 */
    var data: String? = null
    val errorType: String? = ""
    val errorMessage: String? = ""

    fun isPaid(): Boolean = data == "SUCCESS"
}
