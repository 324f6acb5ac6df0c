package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse

/**
 * Toast with the server message of a comment deletion; the text is read when invoked.
 */
internal class DeleteCommentToast(
    private val result: Result.Success<BaseResponse<Boolean>>,
) : () -> PostAllCommentContract.Effect {
    override fun invoke(): PostAllCommentContract.Effect =
        PostAllCommentContract.Effect.ShowToast(result.data.msg)
}
