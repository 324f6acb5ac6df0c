/*
 * Requests deletion of the comment identified by tid and pid, and passes every result from the
 * returned flow to a new DeleteCommentResultHandler.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.feature.post.data.IPostOperationApiImpl
import kotlinx.coroutines.flow.collectLatest

class DeleteCommentAction(
    private val tid: Long, private val pid: Long,
    private val model: PostAllCommentViewModel
) {
    suspend fun run() {
        val params = IPostOperationApiImpl.create().deleteComment(tid, pid).asNormalResultDefault()
        // collectLatest cancels a handler that is still running once a newer result arrives.
        params.collectLatest { DeleteCommentResultHandler(model, pid).invoke(it) }
    }
}
