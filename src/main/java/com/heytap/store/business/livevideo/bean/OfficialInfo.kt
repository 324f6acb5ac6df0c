/*
 * Carries one official chat message with its badge and nickname colours and the reply receiver;
 * isReply defaults to 1, so new instances count as replies.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class OfficialInfo(
    // 消息序列号
    var msgSeq: String? = null,
    // 是否为回复
    var isReply: Int? = 1,
    val nickNameTextColor: String? = null,
    // 官方昵称
    val officialName: String? = null,
    // 官方标
    val officialTitle: String? = null,
    // 官方标背景色
    val officialTitleBackGroundColor: String? = null,
    // 官方标字体颜色
    val officialTitleTextColor: String? = null,
    // 回复接收方名称
    val receiverName: String? = null,
    // 回复接收方
    var receiver: Long? = null,
    // 官方消息
    var message: String? = null
)
