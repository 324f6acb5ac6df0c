/*
 * Links one color option, with its image, value and sample, to the SKU ids that carry it.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class GoodsColorAttributesForm (
    val color: String? = null,
    val colorUrl: String? = null,
    val colorValue: String? = null,
    val colorSample: String? = null,
    val skuIds:List<Long>? = null
)
