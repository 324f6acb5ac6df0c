/*
 * Requests deletion of reply rid under comment pid and tid, and passes every result of the
 * returned flow to DeleteReplyInCommentResultHandler.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.feature.post.data.IPostOperationApiImpl
import kotlinx.coroutines.flow.collectLatest

class DeleteReplyInCommentAction(
    private val tid: Long,
    private val pid: Long,
    private val rid: Long,
    private val model: PostAllCommentViewModel
) {
    suspend fun run() {
        val params =
            IPostOperationApiImpl.create().deleteReply(tid, pid, rid).asNormalResultDefault()
        // collectLatest cancels a handler that is still running once a newer result arrives.
        params.collectLatest { DeleteReplyInCommentResultHandler(model, pid, rid).invoke(it) }
    }
}
