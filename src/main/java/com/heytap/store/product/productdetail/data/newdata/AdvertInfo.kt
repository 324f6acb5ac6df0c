/*
 * Pairs a non-null goods-detail position with a nullable list of nullable AdvertDetails.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class AdvertInfo (var goodsDetailPosition: Int,var details: MutableList<AdvertDetails?>?)
