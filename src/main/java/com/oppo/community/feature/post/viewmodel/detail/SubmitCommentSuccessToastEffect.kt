/*
 * Builds a toast carrying the server message from a submit result that must be Result.Success. The
 * cast runs on invoke, so any other Result throws ClassCastException at that point.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.Effect

internal class SubmitCommentSuccessToastEffect(private val result: Result<PostSubmitCommentResponseVo>) :
    () -> Effect {
    override fun invoke(): Effect =
        Effect.ShowToast((result as Result.Success<PostSubmitCommentResponseVo>).data.msg)
}
