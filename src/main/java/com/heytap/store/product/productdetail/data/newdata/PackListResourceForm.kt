/*
 * Amount, icon and name may be null but have no defaults, so callers pass all three.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class PackListResourceForm(
    val amount: Int?,
    val icon: String?,
    val name: String?
)
