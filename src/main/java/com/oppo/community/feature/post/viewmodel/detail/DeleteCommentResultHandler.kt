/*
 * Applies a delete-comment result to the model: a success emits a toast, and if the server code is
 * also 200, the matching comment is dropped from state.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse

class DeleteCommentResultHandler(
    private val model: PostAllCommentViewModel,
    private val pid: Long
) {
    suspend fun invoke(result: Result<BaseResponse<Boolean>>) {
        if (result !is Result.Success) return
        model.emitEffect(DeleteCommentToast(result))
        if (result.data.code != 200) return
        val list = model.currentState.commentInfo.toMutableList()
        // Only the first comment with this pid is removed.
        val index = list.indexOfFirst { it.pid == pid }
        // If no comment has this pid, state is left as is, though the toast was already emitted.
        if (index == -1) return
        list.removeAt(index)
        model.setState(DeleteCommentStateUpdate(list))
    }
}
