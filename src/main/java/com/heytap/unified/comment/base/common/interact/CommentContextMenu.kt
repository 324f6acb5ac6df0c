package com.heytap.unified.comment.base.common.interact

/**
 * One entry of the long-press menu of a comment or reply: the text shown and the action it
 * stands for (one of the ACTION_ constants, also put in a bundle under "actionType").
 */
abstract class CommentContextMenu {

    var text: String? = null

    var actionType: Int = ACTION_NONE

    override fun toString(): String {
        return "${javaClass.simpleName}(text=$text, actionType=$actionType)"
    }

    companion object {
        const val ACTION_NONE = 0
        const val ACTION_REPLY_COMMENT = 1
        const val ACTION_REPLY_REPLY = 2
        const val ACTION_COPY = 3
        const val ACTION_REPORT = 4
        const val ACTION_DELETE = 5
        const val ACTION_BLACK_LIST = 6
        const val ACTION_REMOVE_BLACK_LIST = 7
    }
}
