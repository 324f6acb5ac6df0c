/*
 * One option of an attribute config, where every field is optional and defaults to null.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class AttributesConfigsValues(
    val item: String? = null,
    val color: String? = null,
    val image: String? = null,
    val colorSample: String? = null
)
