/*
 * Applies a delete-reply result: a success emits a toast, and a 200 code removes reply rid from
 * the comment with pid, replacing that comment through copy.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse

class DeleteReplyInCommentResultHandler(
    private val model: PostAllCommentViewModel,
    private val pid: Long,
    private val rid: Long
) {
    suspend fun invoke(result: Result<BaseResponse<Boolean>>) {
        if (result !is Result.Success) return

        model.emitEffect(DeleteReplyInCommentToast(result))
        if (result.data.code != 200) return

        val list = model.currentState.commentInfo.toMutableList()
        // Keep scanning comments with this pid until one holds the reply
        for (index in list.indices) {
            if (list[index].pid != pid) continue

            val replies = list[index].comments?.toMutableList() ?: mutableListOf()
            val replyIndex = replies.indexOfFirst { it.replyId == rid }
            // If the reply is not here, the scan tries the next comment with the same pid; if none
            // holds it, state stays as is.
            if (replyIndex == -1) continue

            replies.removeAt(replyIndex)
            list[index] = list[index].copy(comments = replies.toList())
            model.setState(DeleteReplyInCommentStateUpdate(list))
            // Only the first match is removed, and return ends the scan.
            return
        }
    }
}
