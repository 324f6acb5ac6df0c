/*
 * Optional membership prompt texts, icon URL and button target; all default to null.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class HeytapInfo(
    val desc: String? = null,
    val buttonDesc: String? = null,
    val buttonUrl: String? = null,
    val iconUrl: String? = null
)
