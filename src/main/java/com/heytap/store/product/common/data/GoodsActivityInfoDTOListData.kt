/*
 * Mutable activity entry whose type and text both default to null.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class GoodsActivityInfoDTOListData(
    var type: Int? = null,
    var activityInfo: String? = null
)
