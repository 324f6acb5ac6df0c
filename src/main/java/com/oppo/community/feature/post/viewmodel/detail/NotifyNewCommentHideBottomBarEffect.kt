package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.Effect

/**
 * Stateless effect factory; every call yields HideBottomBar.
 */
internal object NotifyNewCommentHideBottomBarEffect : () -> Effect {
    override fun invoke(): Effect = Effect.HideBottomBar

    /**
     * The same effect for the post detail screen. Holds no state; every invoke returns the same
     * HideBottomBar effect, so one instance suffices.
     */
    internal object PostDetail : () -> PostDetailContract.Effect {
        override fun invoke(): PostDetailContract.Effect {
            return PostDetailContract.Effect.HideBottomBar
        }
    }
}
