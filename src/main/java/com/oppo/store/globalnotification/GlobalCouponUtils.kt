/*
 * Tells whether a screen is a payment page, either by an exact, case-sensitive match of an
 * activity name or by a URL fitting one of four path patterns.
 */
package com.oppo.store.globalnotification

import kotlin.jvm.JvmStatic

@Suppress("unused")
object GlobalCouponUtils {
    
    /**
     * 支付相关页面链接正则表达式
     */
    private val paymentUrlPatterns = listOf(
        Regex("[a-zA-z]+://[^\\s]*app/trade/index[^\\s]*"),
        Regex("[a-zA-z]+://[^\\s]*app/process/index[^\\s]*"),
        Regex("[a-zA-z]+://[^\\s]*app/payment/index[^\\s]*"),
        Regex("[a-zA-z]+://[^\\s]*m/payment/result[^\\s]*")
    )

    /**
     * 支付相关页面 Activity 列表
     */
    private val paymentActivityNames = listOf(
        "GroupPayActivity",
        "PaymentsActivity",
        "PaySuccessActivity"
    )

    /**
     * 判断是否为支付相关页面Activity
     */
    @JvmStatic
    fun isPaymentActivity(activityName: String): Boolean {
        return activityName in paymentActivityNames
    }

    /**
     * 判断URL是否为支付相关页面
     */
    @JvmStatic
    fun isPaymentUrl(url: String): Boolean {
        // matches() needs the whole string to fit a pattern: letters, then ://, then text without
        // spaces that contains the path. Any whitespace makes the check fail.
        return paymentUrlPatterns.any { it.matches(url) }
    }
}
