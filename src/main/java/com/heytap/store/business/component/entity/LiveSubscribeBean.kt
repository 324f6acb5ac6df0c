package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Result of a live reservation: whether it took, and the text to show.
 */
@Keep
data class LiveSubscribeBean(
    var isSubscribe: Boolean = false,
    var subscribeSuccessText: String? = null,
    var message: String? = null
)
