/*
 * Pairs an optional raffle page config with an optional entry config.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class LiveRaffleInfo(
    val liveRaffleInfo: RafflePageConfig? = null,
    val liveRaffleEntryConfig: RaffleEntryConfig? = null
)
