package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.Effect

/**
 * Stateless, so one object serves every call; always yields ShowOverSeaDialog.
 */
internal object NotifyNewCommentOverSeaEffect : () -> Effect {
    override fun invoke(): Effect = Effect.ShowOverSeaDialog
}
