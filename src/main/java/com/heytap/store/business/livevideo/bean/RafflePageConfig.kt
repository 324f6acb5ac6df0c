/*
 * Wraps optional raffle page config data in the shared base response type.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class RafflePageConfig(
    val data: RafflePageConfigData?
) : LiveBaseResponseData()
