/*
 * Wraps a HotWordData payload with a nullable response code and message; no field has a default.
 */
package com.heytap.store.base.core.data

import androidx.annotation.Keep

@Keep
data class HotWordResponse(
    var data: HotWordData?,
    var code: Int?,
    var message: String?
)
