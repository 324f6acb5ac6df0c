/*
 * Holds a sku's price, origin price and icon; as a plain class, it compares by identity.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
class LiveGood(
  var skuId: Int?,
  var price: Double?,
  var originPrice: String?,
  var iconUrl: String?
)
