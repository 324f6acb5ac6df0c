package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.Effect

/**
 * Stateless effect factory; every call yields HideBottomBar.
 */
internal object NotifyNewCommentHideBottomBarEffect : () -> Effect {
    override fun invoke(): Effect = Effect.HideBottomBar
}
