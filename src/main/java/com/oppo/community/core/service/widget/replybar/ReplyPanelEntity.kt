/*
 * Serializable reply data holding text in several forms, friends and images; both lists default to
 * null rather than an empty list.
 */
package com.oppo.community.core.service.widget.replybar

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ReplyPanelEntity(
    // 主题id
    var tid: Long = 0,
    // 原始文本内容
    var content: String = "",
    // JSONObject格式的内容
    var nativeContent: String = "",
    // 草稿箱信息
    var draftContent: String = "",
    // 好友列表
    var friendList: MutableList<Friend>? = null,
    // 图片列表
    var imageList: MutableList<String>? = null,
) : Serializable
