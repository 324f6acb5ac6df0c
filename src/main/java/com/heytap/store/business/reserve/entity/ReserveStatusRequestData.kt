/*
 * Request body for a status query: the reservation type and an optional activity ID.
 */
package com.heytap.store.business.reserve.entity

import androidx.annotation.Keep

@Keep
data class ReserveStatusRequestData(
    val reserveType: Int,
    val activityId: String? = null, //	活动ID
)
