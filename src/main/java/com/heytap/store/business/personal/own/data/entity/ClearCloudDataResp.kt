/*
 * Carries a response's status code, optional message and boolean result.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class ClearCloudDataResp(
    val code: Int,
    val message: String?,
    val data: Boolean
)
