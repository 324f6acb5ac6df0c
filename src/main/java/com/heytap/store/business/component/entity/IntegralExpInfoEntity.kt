package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * One points-multiplier ("integral expansion") activity of the integral component.
 */
@Keep
class IntegralExpInfoEntity {
    var activityId: String = ""
    var activityName: String? = ""
    /** 2: running (count down to the release), 3: released; other values are shown greyed. */
    var activityStatus: Int = 0
    /** With activityStatus 3: -1 or 0 can still be drawn (0 opens [jumpLink]), others are done. */
    var drawStatus: Int = 0
    var drawDesc: String? = ""
    /** 2 shows [expandMultiple] as the multiplier. */
    var expandType: Int = 0
    var expandMultiple: Int? = null
    var jumpLink: String = ""
    var releaseStartTime: Long = 0
    var releaseEndTime: Long = 0
    /** Server time when the list was fetched. */
    var currentTime: Long = 0
    /** Time passed locally since the list was fetched. */
    var localPassTime: Long = 0
    /** Outcome of the last claim ("领取成功" or "领取失败-..."), reported with the click. */
    var getResultMessage: String? = null
}
