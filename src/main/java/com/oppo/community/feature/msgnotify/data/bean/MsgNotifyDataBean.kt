/*
 * Holds one message-notification record as an immutable data class; every field has a default, so
 * a record can be built from partial data.
 */
package com.oppo.community.feature.msgnotify.data.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinkers from removing or renaming this class and its members; JvmOverloads
 * also gives Java callers constructors that omit trailing arguments.
 */
@Keep
data class MsgNotifyDataBean @JvmOverloads constructor(
        val avatar:String = "",
        val nickName:String = "",
        val id: Long = 0,
        val status:Int = 0,
        val type:Int = 0,
        val title:String = "",
        val subTitle: String? = "",
        val content:String = "",
        val sendTime: String = "",
        val image:String? = "",
        val link:String = "",
        val typeId:Long = 0,
        val subtype:Int = 0,
        val sender:Long = 0L,
        val timeStr:String = "", //前端展示时间
        val source: Int = 0,
        val sendUid:Long = 0L,
        val tid:Long = 0L,
        val isVideo: Int = 0, // 0:非视频 1:视频
)
