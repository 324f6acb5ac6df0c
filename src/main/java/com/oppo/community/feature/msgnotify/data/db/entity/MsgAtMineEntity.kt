/*
 * Describes one message stored as a row of TableAtMe; it is Serializable and every parameter has a
 * default, so an entity can be built empty and filled in field by field. Every stored column
 * except subTitle and image is non-null, matching the NOT NULL columns the migration creates.
 */
package com.oppo.community.feature.msgnotify.data.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

@Keep
@Entity(tableName = "TableAtMe")
data class MsgAtMineEntity(
        @Ignore var avatar: String = "",
        var nickName: String = "",
        /**
         * 消息唯一标识
         */
        @PrimaryKey
        var id: Long = 0,
        /**
         * 消息状态
         */
        var status: Int = 0,
        /**
         * 消息类型
         */
        var type: Int = 0,
        /**
         * 消息标题.
         */
        var title: String = "",
        /**
         * 消息副标题
         */
        var subTitle: String? = "",
        /**
         * 消息内容
         */
        var content: String = "",
        /**
         * 消息发送的时间
         */
        var sendTime: String = "",
        /**
         * 消息图片
         */
        var image: String? = "",
        /**
         * 消息链接
         */
        var link: String = "",
        var typeId: Long = 0,
        /**
         * 子类型
         */
        var subtype: Int = 0,
        /**
         * 发送者
         */
        var sender: Long = 0,
        /**
         * 显示的时间
         */
        var timeStr: String = "",
        /**
         * 消息来源
         */
        var source: Int = 0,
        var sendUid: Long = 0,
        var tid: Long = 0,
        @ColumnInfo(name = "isVideo")
        var video: Int = 0
) : Serializable
