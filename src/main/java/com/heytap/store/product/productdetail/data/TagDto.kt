/*
 * A review tag with a count, e.g. "Good" and 3 give "Good 3".
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class TagDto(
    val tagName: String = "",
    val count: Long = 0,
    val tagId: Long = 0
) {
    val tag: String
        get() = "$tagName $count"
}
