/*
 * Holds one order and derives its waiting, customs and shipping states from the status,
 * customStatus, imageAuditStatus and shipStatus codes. timeLeft measures from nowTime to the
 * payment or customs deadline. orderIsNormal combines timeLeft with those states, so an order that
 * is waiting for payment or customs data counts as normal only while time remains.
 * getCusDeliveryTime joins the two prospect delivery strings for display.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep
import kotlin.math.max
import kotlin.math.roundToLong

@Keep
data class OrderInfo(
    var serial: String = "",
    var updatedAt: Long? = null,
    var nowTime: Long? = null,
    //尾款支付截止时间
    var paymentEndTime: Long? = null,
    //清關資料提交截止時間
    var customEndTime: Long? = null,
    //预计发货时间（如XXXX年XX月X日前发出）
    var prospectDeliveryTime: String?,
    //预计发货时间补充（如，如遇供应商延迟配送可能顺延1-3天）
    var prospectDeliveryExtensionMessage: String?,
    //实际发货时间
    var deliveryTime: String?,
    //提示信息
    var deliveryTips: String?,
    //类型：1 普通 2 实物 3 詠位 ⚠️5 版權 6 游戏 7 预售
    var type: Int,
    //是否展示预计发货时间
    var isShowProspectDelivery: Int?,
    //物流编号
    var shipSerial: String?,
    //物流編號
    var shippingId: Int?,
    //物流信息
    var logistics: LogisticsNode?,
    //商品列表
    var orderGoodsForms: MutableList<GoodsBean>?,
    /**
     * 资料审核状态
     */
    var imageAuditStatus: Int?,
    /**
     * 清關資料提交狀態
     * 0 待提沒
     * 1 待審核
     * 2 已審核
     */
    var customStatus: Int?,
    /**
     * 订单状态
     * 0 待支付
     * 1 已支付
     * 2 已关闭
     * 5 日本遊戲代付表單等待支付定金狀態
     * 6 日本遊戲代付表單等待支付尾款狀態
     * 7 日本遊戲代付表單等待集資狀態
     */
    var status: Int,
    /**
     * 发货状态
     */
    var shipStatus: Int,
    /**
     * 订单状态描述（待支付、已支付、待发货、待收货、已签收、已关闭）
     */
    var statusDesc: String?,
    /**
     * 订单状态描述详细
     */
    var statusDescDetail: String?,
    /**
     * 订单状态描述详细 前缀
     */
    var statusDescDetailPrefix: String?,
    /**
     * 详情url
     */
    var orderDetailUrl: String?,
    /**
     * 物流url
     */
    var logisticsDetailUrl: String?,
    //Final Pay Url
    var finalPayBuyUrl: String?,
    //Is display final payment button
    var isShowImmediatePay: Int,
    //尾款支付开始时间
    var finalPayFeeStartTime: Long? = null,
    //尾款支付结束时间
    var finalPayFeeEndTime: Long? = null,
    //倒计时字符串（两天06：00：00）
    var curTimeLeft: String? = "",
    //地区支付链接
    var payJumpLink: String? = "",
    var displayInfo: DisplayInfo? = null,
    var commonButton: CommonButton? = null,
) {
    val timeLeft: Long
        get() {
            val now = nowTime ?: return 0L
            // paymentEndTime takes priority over customEndTime, even for customs states; with
            // neither present, or no nowTime, the result is 0.
            val endTime = paymentEndTime ?: customEndTime ?: return 0L
            val timeLeft = (endTime - now).toDouble()
            // Rounds to whole seconds and clamps at zero: 1600 ms left gives 1.6, rounded to 2, so
            // 2000; 500 ms gives 1000, since ties round up; a past deadline gives 0.
            return max(0L, (timeLeft / 1000).roundToLong() * 1000)
        }

    fun orderIsNormal(): Boolean {
        // A waiting or customs-pending order whose timeLeft is 0, whether expired or missing a
        // deadline, is reported as not normal; every other state is normal regardless of time.
        return if (isWaitPayment || isNotCustom || isCustomNotPass) {
            timeLeft > 0
        } else true
    }

    /**
     * 待支付
     */
    val isWaitPayment: Boolean
        get() = this.status == 0 || this.status == 5 || this.status == 6 || this.status == 7

    /**
     * 等待繳納尾款
     */
    val isWaitBalancePayment: Boolean
        get() = this.status == 5 || this.status == 6

    /**
     * 未填写资料
     */
    val isNotCustom: Boolean
        get() = this.status == 1 && this.customStatus == 0

    /**
     * 资料未通过
     */
    val isCustomNotPass: Boolean
        get() = this.status == 1 && this.customStatus == 1 && (this.imageAuditStatus
            ?: 0) >= 4

    /**
     * 待发货
     */
    val isWaitDelivery: Boolean
        get() = this.status == 1 && this.shipStatus < 3

    /**
     * 已发货
     */
    val isShipped: Boolean
        get() = this.status == 1 && this.shipStatus == 3

    /**
     * The full-width comma is added only when both parts are non-empty, so a null
     * prospectDeliveryTime with a message "X" yields "X", and both null yields "".
     */
    fun getCusDeliveryTime(): String {
        val buffer = StringBuffer()
        buffer.append(prospectDeliveryTime ?: "")
        if (!prospectDeliveryExtensionMessage.isNullOrEmpty()) {
            if (buffer.isNotEmpty()) buffer.append("，")
            buffer.append(prospectDeliveryExtensionMessage)
        }
        return buffer.toString()
    }
}
