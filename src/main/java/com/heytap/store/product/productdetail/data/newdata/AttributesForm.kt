/*
 * Groups attribute configs with SKU items, and both lists default to null when not passed.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class AttributesForm(
     val configs: MutableList<AttributesConfigs>? = null,
     val skuItems: MutableList<AttributesItems>? = null
)
