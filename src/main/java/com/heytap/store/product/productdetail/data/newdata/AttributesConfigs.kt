/*
 * One attribute config with a name, key and option values, plus a checked flag defaulting to 0.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class AttributesConfigs(
    val checked: Int? = 0,

    val name: String? = null,

    val key: String? = null,

    val values: MutableList<AttributesConfigsValues>? = null
)
