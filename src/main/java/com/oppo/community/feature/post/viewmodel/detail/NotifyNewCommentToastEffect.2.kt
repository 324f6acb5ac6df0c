package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo

/**
 * response.msg is read on each invoke, not when this effect is built.
 */
internal class NotifyNewCommentToastEffect(
    private val response: PostSubmitCommentResponseVo,
) : () -> PostDetailContract.Effect {
    override fun invoke(): PostDetailContract.Effect {
        return PostDetailContract.Effect.ShowToast(response.msg)
    }
}
