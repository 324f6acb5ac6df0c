package com.heytap.store.message.data.entity

import androidx.annotation.Keep

/** The zhichi H5 channel of the online service answer: the chat page url and the user's token and id. */
@Keep
data class OnLineServiceDataOld(
    val url: String?,
    val token: String?,
    val userIdStr: String?
)
