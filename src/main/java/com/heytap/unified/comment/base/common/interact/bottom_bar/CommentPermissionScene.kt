/*
 * Passed to isCommentPermissionGranted to say which action is being checked.
 */
package com.heytap.unified.comment.base.common.interact.bottom_bar

enum class CommentPermissionScene {
    BEFORE_SHOW_INPUT_DIALOG, // 显示输入弹框前
    BEFORE_SEND_COMMENT, // 发表评论前
    BEFORE_THUMB_UP // 点赞前
}
