/*
 * Immutable record with a name, an optional suitsId, a suitsType defaulting to 1, price and
 * originalPrice kept as strings, a currency tag and a nullable list of SuitsSpuItem.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class Suits(
    val suitsName: String = "",
    val suitsId: Long? = null,
    val suitsType: Int = 1,
    val originalPrice: String = "",
    val price: String = "",
    val disCountDesc: String? = "",
    val currencyTag: String = "",
    val itemList: List<SuitsSpuItem>? = null
)
