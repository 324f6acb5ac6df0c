/*
 * Holds one SKU entry in mutable fields, where only originalPrice and disCountDesc accept null;
 * equals and hashCode use all nine fields.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class SuitsSkuItem(
    var skuId: Long,
    var originalPrice: String?,
    var price: String,
    var disCountDesc: String?,
    var currencyTag: String,
    var suitsSkuName: String,
    var selected: Boolean,
    var imageUrl: String,
    var link: String
)
