package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.Effect

/**
 * Toast text is response.msg as read when invoked, not at construction.
 */
internal class NotifyNewCommentToastEffect(private val response: PostSubmitCommentResponseVo) :
    () -> Effect {
    override fun invoke(): Effect = Effect.ShowToast(response.msg)

    /**
     * The same effect for the post detail screen. response.msg is read on each invoke, not when
     * this effect is built.
     */
    internal class PostDetail(
        private val response: PostSubmitCommentResponseVo,
    ) : () -> PostDetailContract.Effect {
        override fun invoke(): PostDetailContract.Effect {
            return PostDetailContract.Effect.ShowToast(response.msg)
        }
    }
}
