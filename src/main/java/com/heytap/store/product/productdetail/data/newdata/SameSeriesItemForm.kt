/*
 * One same-series entry; name, link and SKU id default to empty.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class SameSeriesItemForm(
    var itemName: String? = "",
    var linkUrl: String? = "",
    var skuId: String? = ""
)
