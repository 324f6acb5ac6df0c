/*
 * JSON holder for a live room; counters and ids default to zero and text defaults to null.
 */
package com.heytap.store.product_support.data

/**
 * 推荐流中的直播间（JSON）。planStartTime、nowTime 以字符串下发。
 */
class LiveInfo {
    var isBooked: Int = 0
    var viewNum: Long = 0
    var accountLogo: String? = null
    var account: String? = null
    var streamCode: String? = null
    var title: String? = null
    var steamId: Long = 0
    var link: String? = null
    var roomId: Long = 0
    /**
     * planStartTime and nowTime arrive as strings here, while LiveInfoVoBean holds its time fields
     * as Long.
     */
    var planStartTime: String? = null
    var nowTime: String? = null
    var status: Int = 0
    var pullUrl: String? = null
    var pullType: Int = 0
    var posterUrl: String? = null
    var introduction: String? = null
    var listPicUrl: String? = null
    var isAdvance: Int = 0
}
