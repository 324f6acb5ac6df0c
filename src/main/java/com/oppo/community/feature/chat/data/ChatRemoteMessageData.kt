/*
 * Carries one chat message as returned by the server; every field is mutable and defaults to zero
 * or null, and @JvmOverloads lets Java callers pass any leading subset of the arguments.
 */
package com.oppo.community.feature.chat.data

import androidx.annotation.Keep
import kotlin.jvm.JvmOverloads

@Keep
class ChatRemoteMessageData @JvmOverloads constructor(
    // 时间戳
    var createdTime: Long = 0,
    // 本人ID
    var fromUid: Long = 0,
    // 会话ID
    var id: Long = 0,
    // 消息内容
    var msg: String? = null,
    var threadMsg: ThreadMsgVO? = null,
    // 对方ID
    var toUid: Long = 0,
    // 消息所属
    var type: Int = 0,
    //是否已读
    var status: Int = 0
)
