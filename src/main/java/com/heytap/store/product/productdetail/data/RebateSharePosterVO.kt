/*
 * Holds optional rebate share-poster settings; every field is nullable and defaults to null, so
 * any may be absent.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class RebateSharePosterVO(
    val isShareTitle: Boolean? = null,
    val rebateTitleTone: String? = null,
    val rebateShareTitle: String? = null,
    val rebateShareImage: List<String>? = null,
    val rebateGiftShareImage: List<String>? = null
)
