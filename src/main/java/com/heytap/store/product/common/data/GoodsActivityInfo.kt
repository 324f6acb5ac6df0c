/*
 * Pairs an integer activity type, 0 by default, with optional activity text.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class GoodsActivityInfo(
    val type: Int = 0,
    val activityInfo: String? = null
)
