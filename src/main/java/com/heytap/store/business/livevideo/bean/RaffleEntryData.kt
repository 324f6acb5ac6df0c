/*
 * Picture and caption for the prize-win entry, both defaulting to null.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class RaffleEntryData(
    // 中奖入口图片
    var pic: String? = null,
    // 中奖入口文案
    var text: String? = null
)
