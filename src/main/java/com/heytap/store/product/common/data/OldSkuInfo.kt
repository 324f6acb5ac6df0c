/*
 * Only activityId and productId are non-null Ints; every other field is nullable but has no
 * default, so each argument must be supplied.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class OldSkuInfo(
    val activityId: Int,
    val futurePrice: String?,
    val pricePrefix: String?,
    val productId: Int,
    val productLogo: String?,
    val productName: String?,
    val recycleLink: String?,
    val showSubsidyTag: Boolean?,
    val sticky: Boolean?,
    val url: String?,
    val newTradeIn: Boolean?,
)
