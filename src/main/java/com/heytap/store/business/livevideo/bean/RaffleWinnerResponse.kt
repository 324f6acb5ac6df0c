/*
 * Extends LiveBaseResponseData with two nullable lists, one of RaffleItemUserInfo and one of
 * RaffleOwnerItem.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class RaffleWinnerResponse(
    var data: List<RaffleItemUserInfo>?,
    var showData: List<RaffleOwnerItem>?
) : LiveBaseResponseData()
