/*
 * One raffle award with its name, link, stock counts and raffle id; each field is nullable but has
 * no default, so every one must be passed.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class RaffleItem(
    val exhibitAwardName: String?,
    val awardUrl: String?,
    val awardRemainNum: Int?,
    val awardTotalNum: Int?,
    val type: Int?,
    val raffleId: Long?,
    val limited: Int?
)
