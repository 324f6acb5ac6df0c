package com.oppo.community.feature.post.ui.video

import com.oppo.community.feature.post.viewmodel.video.VideoSteamContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends for as long as the effect flow keeps emitting.
 */
suspend fun Flow<VideoSteamContract.Effect>.collectEffects(scope: CoroutineScope, activity: VideoDetailActivity){
    collect(EffectCollector(scope, activity))
}
