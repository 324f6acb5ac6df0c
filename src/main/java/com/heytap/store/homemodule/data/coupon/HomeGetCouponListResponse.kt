package com.heytap.store.homemodule.data.coupon

import androidx.annotation.Keep

/**
 * 优惠券楼层 (842): answer of the purpose-coupon list request, one [CouponInfo] a coupon of the
 * purpose code the floor is configured with.
 */
@Keep
class HomeGetCouponListResponse {
    var code: Int = 0
    var msg: String? = null
    var errorMessage: String? = null
    var data: List<CouponInfo>? = null

    /**
     * One coupon as the server sends it. Every field may be missing. The black-card fields are
     * only sent for the black-card area's gift coupons.
     */
    @Keep
    class CouponInfo {
        var couponsActivityId: Long? = 0 // 优惠券id
        var couponMid: String? = "" // 优惠券mid
        var activityName: String? = "" // 优惠券活动名称
        var couponsName: String? = "" // 优惠券标题 (使用范围)
        var useBrief: String? = "" // 优惠券使用要求
        var useTime: String? = "" // 使用时间
        var seniority: String? = "" // 会员等级标签
        var buttonText: String? = "" // 按钮文案
        var link: String? = "" // 跳转连接
        var status: Int? = 0 // 领取状态: 1 可使用, 2..6 已占用/已使用/已锁定/已退/已过期
        var type: Int? = 0 // 优惠券类型: 1 满减, 2 积分兑换, 5 折扣, 7 金额券
        var discountFeeStr: String? = "" // 优惠金额文案
        var discountFee: Double? = null // 优惠金额
        var pricePrefix: String? = "" // 金额前缀
        var priceSuffix: String? = "" // 金额后缀
        var currencyTag: String? = "" // 货币符号
        var exchangePoints: Int? = 0 // 兑换所需积分
        var blackCard: Boolean? = false // 黑卡专区券
        var blackCardLevel: Int? = 0 // 领取所需礼金数 (黑卡)
        var giftMoneyCount: Int? = 0 // 所需礼金数
        var exchanged: Boolean? = false // 黑卡券已兑换
    }
}
