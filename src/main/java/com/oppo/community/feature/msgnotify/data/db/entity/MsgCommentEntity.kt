/*
 * Defines one Room row in the table TableComment for a comment notification, keyed by id, and
 * makes it Serializable.
 */
package com.oppo.community.feature.msgnotify.data.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "TableComment")
@Keep
data class MsgCommentEntity(
        var avatar: String = "",
        var nickName: String = "",
        @PrimaryKey
        var id: Long = 0L,
        var status: Int = 0,
        var type: Int = 0,
        var title: String = "",
        var subTitle: String? = "",
        var content: String = "",
        var sendTime: String = "",
        var image: String? = "",
        var link: String = "",
        var typeId: Long = 0L,
        var subtype: Int = 0,
        var sender: Long = 0L,
        var timeStr: String = "",
        var source: Int = 0,
        var sendUid: Long = 0L,
        var tid: Long = 0L,
        @ColumnInfo(name = "isVideo")
        var video: Int = 0
       ) : Serializable
