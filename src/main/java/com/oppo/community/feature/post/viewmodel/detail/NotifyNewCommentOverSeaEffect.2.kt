package com.oppo.community.feature.post.viewmodel.detail

/**
 * Holds no state, so one shared instance serves wherever a () -> Effect is taken.
 */
internal object NotifyNewCommentOverSeaEffect : () -> PostDetailContract.Effect {
    override fun invoke(): PostDetailContract.Effect {
        return PostDetailContract.Effect.ShowOverSeaDialog
    }
}
