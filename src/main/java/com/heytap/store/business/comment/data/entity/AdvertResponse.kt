/*
 * Wraps a response code with a list of AdvertData templates.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
data class AdvertResponse(
    var code: Int = 0,
    var data: List<AdvertData> = emptyList()
)
