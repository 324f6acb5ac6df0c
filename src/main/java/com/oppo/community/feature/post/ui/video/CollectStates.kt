/*
 * Collects the video state flow, handing each state to a collector that updates the activity;
 * suspends until the flow ends.
 */
package com.oppo.community.feature.post.ui.video

import com.oppo.community.feature.post.viewmodel.video.VideoSteamContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun Flow<VideoSteamContract.State>.collectStates(scope: CoroutineScope, activity: VideoDetailActivity){
    collect(StateCollector(scope,activity))
}
