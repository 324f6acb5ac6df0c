/*
 * Holds card special details with current, start and end times, and status defaulting to -1.
 */
package com.heytap.store.homemodule.data

import androidx.annotation.Keep

@Keep
data class CardSpecialInfo(
    var curAt: Long = 0,
    var cardSpecialDetails: List<CardSpecialDetail>? = null,
    var endAt: Long = 0,
    var status: Int = -1,
    var startAt: Long = 0
)
