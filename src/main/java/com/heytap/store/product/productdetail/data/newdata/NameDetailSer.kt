/*
 * Pairs a non-null numberText with text; both fields are reassignable.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class NameDetailSer(
    var numberText: String,
    var text: String
)
