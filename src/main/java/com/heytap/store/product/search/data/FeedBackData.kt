/*
 * Holds a feedback response whose nested details carry raw JSON strings, with every field nullable
 * and defaulted.
 */
package com.heytap.store.product.search.data

import androidx.annotation.Keep

@Keep
data class FeedBackData(
    val code: Int? = 0,
    val `data`: List<Data>? = listOf()
) {
    @Keep
    data class Data(
        val details: List<Detail>? = listOf()
    ) {
        @Keep
        data class Detail(
            val jsonValue: String? = ""
        )
    }
}
