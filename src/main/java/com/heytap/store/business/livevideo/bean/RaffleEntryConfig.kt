/*
 * Response whose nullable data carries the prize-entry picture and text.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class RaffleEntryConfig(
    val data: RaffleEntryData?
) : LiveBaseResponseData()
