package com.oppo.community.feature.post.viewmodel.detail

/**
 * Holds no state; every invoke returns the same HideBottomBar effect, so one instance suffices.
 */
internal object NotifyNewCommentHideBottomBarEffect : () -> PostDetailContract.Effect {
    override fun invoke(): PostDetailContract.Effect {
        return PostDetailContract.Effect.HideBottomBar
    }
}
