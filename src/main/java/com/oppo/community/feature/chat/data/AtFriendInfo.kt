package com.oppo.community.feature.chat.data

import androidx.annotation.Keep

/**
 * 主要保存@好友使用到的内容
 */
@Keep
class AtFriendInfo @JvmOverloads constructor(
        val uid: Long = 0,
        var ssoid: String = "",
        val nickname: String = "",
        val avatarUrl: String = "",
        var recentContact:Boolean = false)
