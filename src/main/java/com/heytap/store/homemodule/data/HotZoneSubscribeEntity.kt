package com.heytap.store.homemodule.data

/**
 * One reservation button of a hot-zone floor as the server sends it: the goods it books, its
 * position on the background as fractions of the shown size, its colours and texts, whether the
 * user has booked (1) and how many have, and what happens after booking (a jump link, a reminder
 * text, the text and link of the booked button).
 */
class HotZoneSubscribeEntity {
    var skuId: Int = -1
    var xPercent: Float = 0f
    var yPercent: Float = 0f
    var buttonColor: String? = null
    var buttonWordColor: String? = null
    var buttonText: String? = null
    /** 1 when the user has booked. */
    var isBooked: Int = 0
    var bookNum: Long = 0
    /** 1 shows the number of bookings. */
    var showBookNum: Int = 0
    var subscribeSuccessfulJump: Boolean = false
    var subscribeSuccessfulJumpLink: String? = null
    var subscribeSuccessfulRemindText: String? = null
    var subscribeSuccessfulButtonEnabled: Boolean = false
    var subscribedJumpLink: String = ""
    var subscribedButtonText: String = ""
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
