/*
 * Display form of a live room. Times are Long rather than strings, and most text defaults to
 * empty, but accountName, pullUrl, posterUrl, introduction and backgroundUrl stay nullable.
 */
package com.heytap.store.product_support.data

/**
 * 推荐卡片上展示的直播间。
 */
class LiveInfoVoBean {
    var subscribe: Boolean = false
    var lookNum: Long = 0
    var accountLogo: String = ""
    var accountName: String? = null
    var streamCode: String = ""
    var title: String = ""
    var streamId: Long = 0
    var streamJumpUrl: String = ""
    var roomId: Long = 0
    var planStartTime: Long = 0
    var nowTime: Long = 0
    /**
     * Nullable with a zero default, so it is null only after an explicit null assignment.
     */
    var status: Int? = 0
    var pullUrl: String? = null
    var pullType: Int? = 0
    var posterUrl: String? = null
    var introduction: String? = null
    var backgroundUrl: String? = null
    var canSubscribe: Boolean = false
}
