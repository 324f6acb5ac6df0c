package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * 直播信息: one live room of a home live floor (module 843), as the server sends it.
 * [getDataTime] is not sent: it is stamped with SystemClock.elapsedRealtime() when the page data
 * arrives, so countdowns from [planStartTime] and [nowTime] can be advanced locally.
 */
@Keep
class LiveInfoForm {
    var isBooked: Int = 0
    var viewNum: Long = 0
    var accountLogo: String? = null
    var account: String? = null
    var streamCode: String? = null
    var title: String? = null
    var steamId: Long = 0
    var link: String? = null
    var roomId: Long = 0
    var planStartTime: String? = null
    var nowTime: String? = null
    /** 1 live now; other values not live. */
    var status: Int = 0
    var pullUrl: String? = null
    var pullType: Int = 0
    var posterUrl: String? = null
    var introduction: String? = null
    var listPicUrl: String? = null
    /** 1 an announced (upcoming) live, 0 not. */
    var isAdvance: Int = 0
    @Transient
    var getDataTime: Long = 0
}
