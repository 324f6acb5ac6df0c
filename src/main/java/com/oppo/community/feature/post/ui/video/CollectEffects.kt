/*
 * Routes view-model effect flows to the screen that shows them. Comment-dialog effects go to an
 * EffectCollector bound to the fragment, and video-stream effects go to
 * EffectCollector.VideoDetail bound to the activity.
 */
package com.oppo.community.feature.post.ui.video

import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract
import com.oppo.community.feature.post.viewmodel.video.VideoSteamContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun collectEffects(
    scope: CoroutineScope,
    flow: Flow<PostAllCommentContract.Effect>,
    fragment: VideoCommentDialogFragment
) {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    flow.collect(EffectCollector(scope, fragment))
}

suspend fun Flow<VideoSteamContract.Effect>.collectEffects(scope: CoroutineScope, activity: VideoDetailActivity){
    collect(EffectCollector.VideoDetail(scope, activity))
}
