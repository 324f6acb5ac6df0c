/*
 * Carries two optional reduction amounts and a start and end time, each defaulting to null.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class ReduceActivityForm(
    val reduce: Double? = null,
    val reduceZj: Double? = null,
    val startTime: Long? = null,
    val endTime: Long? = null
)
