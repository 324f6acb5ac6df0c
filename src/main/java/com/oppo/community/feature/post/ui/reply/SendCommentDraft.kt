/*
 * Groups a reply panel entry with the tid and uid it belongs to.
 */
package com.oppo.community.feature.post.ui.reply

import com.oppo.community.core.service.widget.replybar.ReplyPanelEntity

data class SendCommentDraft(
    val tid: Long,
    val commentEntity: ReplyPanelEntity,
    val uid: Long
)
