/*
 * Holds a SKU's live room fields; nullable values default to empty string or zero, not null.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class SkuLiveBean(
    val deeplink: String? = "",
    val roomId: Long? = 0,
    val streamCode: String? = "",
    val pendantDesc: String? = "",
    val pendantUrl: String? = "",
    val pendantDarkUrl: String? = ""
)
