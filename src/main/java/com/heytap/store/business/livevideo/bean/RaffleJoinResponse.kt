/*
 * Wraps the optional join data in the shared base response; forComment defaults to false.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class RaffleJoinResponse(
    val data: RaffleJoinData?,
    var forComment: Boolean = false
) : LiveBaseResponseData(){
}
