/*
 * Carries a live subscription reply with a status code, messages and nullable data.
 */
package com.heytap.store.business.component.entity

import androidx.annotation.Keep

@Keep
data class LiveSubscribeResponse(
    var code: Int,
    var msg: String = "",
    var data: LiveSubscribeBean?,
    var errorMessage: String = ""
)
