/*
 * A context menu entry labelled with unified_comment_comment_report when a context is given,
 * always carrying ACTION_REPORT.
 */
package com.heytap.unified.comment.interaction.view.menu

import android.content.Context
import com.heytap.unified.comment.base.common.interact.CommentContextMenu
import com.heytap.unified.comment.interaction.R

internal class ReportMenu constructor(mContext: Context?) : CommentContextMenu(){

    init {
        if (mContext != null) {
            text = mContext.getString(R.string.unified_comment_comment_report)
        }
        actionType = ACTION_REPORT
    }
}
