package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

/**
 * groupId ： 组id
 * headPic : 用户头像地址
 * message : 消息
 * senderID : 发送消息人id
 * userName : 发消息人的用户名
 * vipLevel : vip等级
 * blackVip : 1：小黑卡用户，0：不是小黑卡用户
 * msgSeq : 消息位置标识
 */
@Keep
data class MessageGroupTextBean(
    val groupId: String?,
    val senderID: String?,
    val userName: String?,
    val vipLevel: Int?,
    val blackVip: Int?,
    val headPic: String?,
    val message: String?,
    val msgSeq: String?
)
