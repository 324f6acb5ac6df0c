package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.Effect

/**
 * Stateless, so one object serves every call; always yields ShowOverSeaDialog.
 */
internal object NotifyNewCommentOverSeaEffect : () -> Effect {
    override fun invoke(): Effect = Effect.ShowOverSeaDialog

    /**
     * The same effect for the post detail screen. Holds no state, so one shared instance serves
     * wherever a () -> Effect is taken.
     */
    internal object PostDetail : () -> PostDetailContract.Effect {
        override fun invoke(): PostDetailContract.Effect {
            return PostDetailContract.Effect.ShowOverSeaDialog
        }
    }
}
