/*
 * One winner record with the award's identity, its display texts and links, the draw time and its
 * exchange details; every field may be null.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

/**
 * drawedAt is held as a String, while exchangeEndTime is a Long.
 */
@Keep
data class RaffleWinnerLog(
    val awardId: Long?,
    val buttonText: String?,
    val awardDetailUrl: String?,
    val awardType: Int?,
    val awardUrl: String?,
    val exhibitAwardName: String?,
    val couponsRaffleId: Long?,
    val drawedAt: String?,
    val thirdCodeDetail: String?,
    /**
     * 兑换说明 小
     */
    val exchangeTipsL: String?,
    /**
     * 兑换有效期
     */
    val exchangeEndTime: Long?,
    /**
     * 备注
     */
    val remarks: String?
)
