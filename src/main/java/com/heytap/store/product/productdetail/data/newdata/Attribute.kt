/*
 * A named attribute holding a nullable list of nullable string values.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class Attribute(
    val name: String?,
    val value: MutableList<String?>?
)
