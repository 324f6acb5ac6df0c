/*
 * A context menu entry labelled with unified_comment_remove_user_from_black_list when a context is
 * given, always carrying ACTION_REMOVE_BLACK_LIST.
 */
package com.heytap.unified.comment.interaction.view.menu

import android.content.Context
import com.heytap.unified.comment.base.common.interact.CommentContextMenu
import com.heytap.unified.comment.interaction.R

internal class RemoveBlackListMenu constructor(context: Context?) : CommentContextMenu() {

    init {
        if (context != null) {
            text = context.getString(R.string.unified_comment_remove_user_from_black_list)
        }
        actionType = ACTION_REMOVE_BLACK_LIST
    }

}
