package com.heytap.store.payment.api

import java.io.Serializable

/**
 * 支付参数：收银台选中的支付方式、分期信息与订单信息，提交预支付时由 [toMap] 转成表单。
 * Passed between the cashier screens as a Serializable extra.
 */
data class PayParams(
    /** 订单号 */
    var serial: String = "",
    /** 当前支付方式 code，见 PayType.payMethod */
    var payMethod: String = "",
    /** 聚合渠道的原支付方式 code（payMethod 由 packageName 修正前的值） */
    var payParentMethod: String = "",
    /** 收银台初始选中的支付方式 */
    var defaultMethod: String = "",
    /** 预支付返回的支付请求串 */
    var payMsg: String = "",
    /** 支付金额 */
    var amount: Double = 0.0,
    /** 首付金额 */
    var firstPrice: Double = 0.0,
    /** 尾款金额 */
    var lastPrice: Double = 0.0,
    /** 支付开始 / 过期时间（毫秒） */
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    /** 分期类型 */
    var fqType: String = "2",
    /** 分期期数，空串表示不分期 */
    var qiShu: String = "",
    /** 是否免息 */
    var free: Boolean = false,
    /** 分期描述 */
    var installment: String = "",
    /** 支付渠道优惠标签 */
    var label: String? = "",
    /** 支付按钮文案 */
    var btnName: String = "",
    /** 收银台位置 */
    var source: String = "",
    /** 下单渠道 */
    var channel: String = "",
    /** 推荐的支付途径（app / miniprogram） */
    var recommendPayMethods: List<String>? = null,
    /** 当前支付渠道已选中的推荐支付途径 */
    var lastRecommendPayMethod: String? = "",
    /** 推荐支付途径是否只有一个 */
    var onlyOne: Boolean? = false,
    /** 花呗分期 */
    var isHBPay: Boolean = false,
    /** 不弹支付结果 toast */
    var noToast: Boolean = false,
    var latitude: String = "",
    var longitude: String = "",
    /** 京东白条参数 */
    var orderId: String = "",
    var merchant: String = "",
    var appKey: String = "",
    var signData: String = "",
    var extraInfo: String = ""
) : Serializable {

    /**
     * 预支付表单
     */
    fun toMap(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        map["serial"] = serial
        map["bankCode"] = if (lastRecommendPayMethod.isNullOrEmpty()) payMethod else lastRecommendPayMethod!!
        map["paymentCode"] = payMethod
        map["fqType"] = fqType
        map["qiShu"] = qiShu
        map["latitude"] = latitude
        map["longitude"] = longitude
        if (payParentMethod.isNotEmpty()) {
            map["parentPaymentCode"] = payParentMethod
        }
        return map
    }

    /**
     * 微信小程序支付的预支付表单：全额支付，途径为 miniprogram
     */
    fun toWebMiniPryMap(): MutableMap<String, Any> {
        val map = toMap()
        map["bankCode"] = "miniprogram"
        map["qiShu"] = ""
        map["fqType"] = "2"
        return map
    }

    /**
     * 切换支付方式前清掉上一次预支付留下的数据
     */
    fun clearCacheData() {
        payMsg = ""
        payParentMethod = ""
        lastRecommendPayMethod = ""
        onlyOne = false
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
