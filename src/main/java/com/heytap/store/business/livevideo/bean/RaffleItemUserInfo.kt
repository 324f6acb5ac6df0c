/*
 * Pairs an award name with its owner entries; either may be null.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class RaffleItemUserInfo(
    val awardName: String?,
    val userInfo: List<RaffleOwnerItem>?
)
