/*
 * Integral and price amounts with their units as nullable strings, plus a sub value and its
 * symbol. @Keep stops code shrinking from removing or renaming these snake_case fields.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class IntegralPriceEntity(var integral: String? = null,
                               var integral_unit: String? = null,
                               var price: String? = null,
                               var price_unit: String? = null,
                               var sub_symbol: String? = null,
                               var sub: String? = null)
