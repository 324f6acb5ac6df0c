/*
 * Wraps a response code, error fields and an optional ShortUrlBean payload.
 */
package com.oppo.data.entity

import androidx.annotation.Keep

@Keep
data class ShortUrlResult(
    var code: Int?,
    var errorMessage: String?,
    var errorType: String?,
    var data: ShortUrlBean?
)
