/*
 * Carries one nullable LiveRaffleTaskStatus as a LiveBaseResponseData payload.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class LiveRaffleTaskStatusResp(val data: LiveRaffleTaskStatus?) : LiveBaseResponseData()
