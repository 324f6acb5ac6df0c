package com.heytap.store.message.data.entity

import androidx.annotation.Keep

/** The ccp channel of the online service answer: the chat page url. */
@Keep
data class OnLineServiceDataCcp(
    val url: String?
)
