/*
 * Wraps a list of CheckResultDTO rule check results in one object.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class MarketingPopupRuleCheckResult(
    val checkList: List<CheckResultDTO>
)
