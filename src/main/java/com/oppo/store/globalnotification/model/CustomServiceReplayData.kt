/*
 * Carries one customer-service reply message: sender avatar and name, content, link, timing and
 * type fields. @Keep keeps its members through code shrinking.
 */
package com.oppo.store.globalnotification.model

import androidx.annotation.Keep

@Keep
data class CustomServiceReplayData(
    val aface: String, //头像
    val aname: String, // 昵称
    val content: String,
    val endTime: Long, //结束时间
    val group: String,
    val link: String, //跳转链接
    val msgId: String,
    val msgType: String, // 消息类型
    val params: String,
    val partnerId: String,
    val receivedTime: Long,  //消息推送到设备的时间
    val type: Int,
)
