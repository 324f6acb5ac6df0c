/*
 * Read-only price fields of a SKU, all strings except skuId.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
class PriceInfo {
    val prefix: String? = null
    val skuId: Long? = null
    val buyPrice: String? = null
    val originalPrice: String? = null
    val price: String? = null
    val currencyTag: String? = null
    val marketPrice: String? = null
    /**
     * The only non-null field; it defaults to the text "0".
     */
    val disCount: String = "0"
    val suffix: String? = null
}
