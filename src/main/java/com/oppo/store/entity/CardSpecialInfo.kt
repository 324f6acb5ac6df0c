/*
 * Bean for a benefit activity's status, current and start/end times, and detail entries.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
class CardSpecialInfo : IBean {
    var status = -1
    var curAt = 0L
    //权益信息活动开始时间
    var startAt = 0L
    //权益信息活动结束时间
    var endAt = 0L
    //权益信息详情
    var cardSpecialDetails: MutableList<CardSpecialDetail>? = null
}
