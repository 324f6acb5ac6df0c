/*
 * One owner entry of award name, avatar and user name; only awardName can be reassigned.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class RaffleOwnerItem(
    var awardName: String?,
    val avatar: String?,
    val userName: String?
)
