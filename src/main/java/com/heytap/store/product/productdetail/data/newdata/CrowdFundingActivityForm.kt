package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * 众筹 activity of a sku: its id, progress in percent, number of supporters, whether a lottery
 * comes with it (1) and the lottery rule text.
 */
@Keep
data class CrowdFundingActivityForm(
    val cfId: Long? = null,
    val supportRate: Int? = null,
    val supportPerson: Long? = null,
    val lotterySupported: Int? = null,
    val lotteryRuleDesc: String? = null,
)
