/*
 * Holds one boolean check result keyed by a Long rule ID.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class CheckResultDTO(
    val ruleId: Long,
    val result: Boolean
)
