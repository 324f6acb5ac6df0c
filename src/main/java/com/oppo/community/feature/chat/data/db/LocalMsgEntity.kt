/*
 * One row of TableChatMsg, keyed by msgId. MsgDao compares sendStatus with 200, the same value as
 * UIChatMessage.STATUS_SUCCESS.
 */
package com.oppo.community.feature.chat.data.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "TableChatMsg")
class LocalMsgEntity(
    @PrimaryKey var msgId: Long = 0L,
    var sessionId: Long = 0L,
    var createdTime: Long = 0,
    var fromUid: Long = 0,
    var msg: String = "",
    var threadMsg: String = "",
    var toUid: Long = 0,
    var type: Int = 0,
    var sendStatus: Int = 0
)
