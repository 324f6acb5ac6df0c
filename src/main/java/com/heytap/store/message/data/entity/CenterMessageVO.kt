/*
 * One message-center entry from getTypeMessageList that also serves as a multi-type list item.
 * getItemType maps the template type and the status to a view type. Type 0 becomes a split line,
 * and a withdrawn message becomes the withdrawn text row. Other types pass through unchanged,
 * except that anything above 6 falls back to plain text.
 */
package com.heytap.store.message.data.entity

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 消息中心的消息内容
 */
@Keep
class CenterMessageVO : MultiItemEntity {
    var dVersion = 0
    var messageId: Long = 0 //消息ID
    var typeId = 0 //消息类型ID
    var title = "" //消息标题
    var type = 0 //消息模版样式
    var subTitle: String? = null //消息副标题
    var content: String? = "" //消息内容
    var image: String? = null //图片URL
    var link: String? = null //链接URL

    var status = 0 // 状态
    var sendTime: Long = 0 //发送时间

    companion object {
        const val ITEM_SPLIT_LINE = -1
        const val ITEM_TEXT_WITHDRAWN = 0
        const val ITEM_TEXT = 1
        const val ITEM_IMAGE = 2
        const val ITEM_LEFT_IMAGE_OLD = 3 //左图右文 旧
        const val ITEM_LEFT_IMAGE = 6 //左图右文 新

        const val STATUS_UNREAD = 0
        const val STATUS_READ = 1
        const val STATUS_EXPIRED = 2
        const val STATUS_WITHDRAWN = 3
    }

    /**
     * Worked cases: type 0 with any status gives -1, and type 2 with status 3 gives 0. Type 9 with
     * status 1 gives 1. Type 4 with status 0 gives 4, which has no named constant.
     */
    override fun getItemType(): Int {
        return when (this.type) {
            0 -> ITEM_SPLIT_LINE
            else -> when (status) {
                STATUS_WITHDRAWN -> ITEM_TEXT_WITHDRAWN
                else -> if (type > 6) ITEM_TEXT else type
            }
        }
    }
}
