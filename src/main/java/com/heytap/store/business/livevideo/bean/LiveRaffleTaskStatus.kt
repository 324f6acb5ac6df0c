/*
 * Holds a raffle task's status and id, nullable but defaulting to zero.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class LiveRaffleTaskStatus(
    val taskStatus: Int? = 0,
    val taskId: Long? = 0
)
