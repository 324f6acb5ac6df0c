/*
 * Holds one selling point as a main title and a subtitle, both optional.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class SellPointsForm(val mainTitle: String? = null, val subTitle: String? = null)
