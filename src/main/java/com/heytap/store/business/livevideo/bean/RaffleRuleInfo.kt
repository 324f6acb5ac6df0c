package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

/**
 *  活动规则
 */
@Keep
data class RaffleRuleInfo(
    var title: String?
)
