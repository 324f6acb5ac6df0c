/*
 * Builds a ShowToast effect from the server message; the result must be a Result.Success, or the
 * cast throws ClassCastException.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse

class DeleteReplyInCommentToast(private val result: Result<BaseResponse<Boolean>>) : () -> PostAllCommentContract.Effect {
    override fun invoke(): PostAllCommentContract.Effect {
        return PostAllCommentContract.Effect.ShowToast((result as Result.Success).data.msg)
    }

}
