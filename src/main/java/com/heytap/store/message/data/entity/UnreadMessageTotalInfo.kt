package com.heytap.store.message.data.entity

import androidx.annotation.Keep

@Keep
data class UnreadMessageTotalInfo(
    var total: Int,
    var onLineCustomerStatus: Int?,
    val userIdStr: String?
)
