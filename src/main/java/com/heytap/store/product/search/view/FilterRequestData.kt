/*
 * Request payload describing one search filter: key, values, single value, operator.
 */
package com.heytap.store.product.search.view

import androidx.annotation.Keep

@Keep
data class FilterRequestData(val key: String? = null, val values: List<String>? = null, val value: String? = null, val op: String? = null)
