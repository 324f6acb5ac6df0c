/*
 * Pairs an integer code with nullable Suits data; @Keep preserves its fields.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class CalSuits constructor(
        val code: Int,
        val data: Suits?
)
