package com.oppo.community.feature.post.ui.video

import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the flow completes or the calling coroutine is cancelled.
 */
internal suspend fun collectEffects(
    scope: CoroutineScope,
    flow: Flow<PostAllCommentContract.Effect>,
    fragment: VideoCommentDialogFragment
) {
    flow.collect(EffectCollector(scope, fragment))
}
