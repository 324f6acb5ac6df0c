/*
 * Groups SuitsSkuItem entries under one spuId; isChecked defaults to false when omitted.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class SuitsSpuItem(
    var spuId: Long,
    var attributes: AttributesForm?,
    var skuList: List<SuitsSkuItem>,
    var isChecked:Boolean =false
)
