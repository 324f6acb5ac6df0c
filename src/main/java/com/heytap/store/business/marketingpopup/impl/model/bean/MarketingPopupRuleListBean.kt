/*
 * Groups a list of Rule objects with a list of Template objects.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class MarketingPopupRuleListBean(
    val ruleList: List<Rule>,
    val templateList: List<Template>
)
