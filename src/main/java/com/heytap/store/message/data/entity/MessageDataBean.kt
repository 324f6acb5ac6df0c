/*
 * One loaded page of messages, its page number and optional error text.
 */
package com.heytap.store.message.data.entity

import androidx.annotation.Keep

@Keep
data class MessageDataBean(
    var list: List<CenterMessageVO>?,
    var pageNo: Int,
    var errorMsg: String?
)
