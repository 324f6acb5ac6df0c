/*
 * Carries only a nullable goods-detail position for one advert detail entry.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class AdvertFormDetails(
    val goodsDetailPosition: Int?
)
