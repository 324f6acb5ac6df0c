/*
 * Immutable reserve outcome: two success flags, a success count and optional follow-up actions.
 */
package com.heytap.store.business.reserve.entity

import androidx.annotation.Keep

@Keep
data class ReserveActionResultInfo(
    val reserveSuccess: Boolean, //  true
    val alreadyReserveSuccess: Boolean, //  true
    val reserveSuccessCnt: Long, //  1
    val actions: List<ReserveActionEntity>?
)
