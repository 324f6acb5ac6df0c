/*
 * Groups one source ExpressionItem with a list of further ExpressionItem entries; both are
 * nullable.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class PriceExpression(
    val source: ExpressionItem? = null,
    val item: List<ExpressionItem>? = null,
)
