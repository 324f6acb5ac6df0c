/*
 * Holds one ordered SKU's identifiers, pictures, price, count and comment texts; all fields are
 * nullable with defaults.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

/**
 * Keep shields this class from code shrinking and renaming.
 */
@Keep
data class OrderItem(
    var orderNo: String? = null,
    var skuName: String? = null,
    var picList: List<String>? = null,
    var skuPrice: Double? = null,
    var skuCount: Int? = 0,
    var spuId: String? = null,
    var skuId: String? = null,
    var skuAttrValue: String? = null,
    var commentDesc: String? = null,
    var commentButtonText: String? = null
)
