/*
 * Uses the same reply label as ReplyCommentMenu when a context is given, but carries
 * ACTION_REPLY_REPLY as its action type.
 */
package com.heytap.unified.comment.interaction.view.menu

import android.content.Context
import com.heytap.unified.comment.base.common.interact.CommentContextMenu
import com.heytap.unified.comment.interaction.R

internal class ReplyReplyMenu constructor(mContext: Context?) : CommentContextMenu(){

    init {
        if (mContext != null) {
            text = mContext.getString(R.string.unified_comment_comment_reply)
        }
        actionType = ACTION_REPLY_REPLY
    }
}
