/*
 * A mutable join result holding an optional status code and total participant count.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class RaffleJoinData(
    var status: Int? = null,
//    总参与数
    var joinCount: Long? = null,
)
