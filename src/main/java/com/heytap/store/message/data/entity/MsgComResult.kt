package com.heytap.store.message.data.entity

import androidx.annotation.Keep

/**
 * The result of a message operation (mark read, delete, read all): the server code and message, the
 * operation's key, the list position it acted on and, for a delete, the message id.
 */
@Keep
data class MsgComResult(
    val code: Int,
    val errorMessage: String?,
    val key: String,
    val position: Int,
    val messageId: Long = 0
)
