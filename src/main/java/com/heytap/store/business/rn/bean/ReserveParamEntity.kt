/*
 * Holds reserve parameters; every string defaults to empty, so callers can pass only the fields
 * they have, while the materials list defaults to null.
 */
package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

@Keep
data class ReserveParamEntity(
    val reserveChannel: String = "",
    val activityId: String = "",
    val reserveMaterialsList: List<String>? = null,
    val reserveComp: String = "",
    val reserveType: String = ""
)
