package com.heytap.store.homemodule.data

import com.heytap.store.business.personal.own.data.entity.SubscribeBean

/**
 * The reservation of a multimedia reservation floor as the server sends it: the goods it books,
 * whether the user has booked ([SubscribeBean.STATE_BOOKED]) and how many have, whether the count
 * is shown ([isAdvance] 1), the button's colours ("start,end"), text and place ([cardGravity]),
 * and what happens after booking (a jump link, a reminder text, the text and link of the booked
 * button).
 */
class NewProductSubscribe {
    var skuId: Int = -1
    var isBooked: Int = SubscribeBean.STATE_UNBOOKED
    var bookNum: Long = 0
    var isAdvance: Int = 0
    var btnColor: String = ""
        get() = field ?: ""
    var btnText: String? = null
    var cardGravity: Int = SubscribeBean.CARD_GRAVITY_RIGHT
    var subscribeSuccessfulJump: Boolean = false
    var subscribeSuccessfulJumpLink: String? = null
    var subscribeSuccessfulRemindText: String? = null
    var subscribeSuccessfulButtonEnabled: Boolean = false
    var subscribedJumpLink: String = ""
        get() = field ?: ""
    var subscribedButtonText: String = ""
        get() = field ?: ""
    var reserveActivityId: Long? = null
    var reserveActivityName: String? = null
    var skuInfoList: List<SkuInfo>? = null

    /** One goods of the reservation, reported with it. */
    class SkuInfo {
        var spuId: String? = null
        var skuId: String? = null
        var firstCategory: String? = null
        var secondCategory: String? = null
    }
}
