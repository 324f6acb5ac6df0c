package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * A product (SPU / SKU and its categories) that a reservation button reserves.
 */
@Keep
data class OStoreReserveSkuEntity(
    val spuId: String? = null,
    val skuId: String? = null,
    val firstCategory: String? = null,
    val secondCategory: String? = null
)
