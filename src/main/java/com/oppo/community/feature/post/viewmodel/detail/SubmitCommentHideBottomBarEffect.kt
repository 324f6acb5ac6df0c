/*
 * A stateless effect factory. Every invoke yields HideBottomBar for the all-comments screen.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.Effect

internal object SubmitCommentHideBottomBarEffect : () -> Effect {
    override fun invoke(): Effect = Effect.HideBottomBar
}
