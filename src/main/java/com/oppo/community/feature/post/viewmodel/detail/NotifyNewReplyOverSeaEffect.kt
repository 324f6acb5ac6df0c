/*
 * A stateless effect factory. Each invoke returns ShowOverSeaDialog for the all-comments screen.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.Effect

internal object NotifyNewReplyOverSeaEffect : () -> Effect {
    override fun invoke(): Effect = Effect.ShowOverSeaDialog

}
