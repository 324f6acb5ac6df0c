/*
 * Pairs an optional group name with its optional list of attributes.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class BaseAttribute(
    val attributes: List<Attribute>?,
    val groupName: String?,
)
