package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

/**
 * Envelope of the rule list answer. [data] is kept untyped (the parsed JSON tree) and mapped onto
 * [MarketingPopupRuleListBean] by the caller.
 */
@Keep
data class OriginResponseData(
    val code: Int = 0,
    val msg: String? = null,
    val data: Any? = null
)
