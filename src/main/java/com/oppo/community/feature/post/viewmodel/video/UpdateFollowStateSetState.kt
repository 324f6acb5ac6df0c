/*
 * A state reducer that replaces the video list with a fresh copy of the given list and turns
 * resume-play on.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo

private class UpdateFollowStateSetState(private val list: List<VideoSteamResponseVo>) :
    (VideoSteamContract.State) -> VideoSteamContract.State {
    override fun invoke(old: VideoSteamContract.State) = old.copy(
        videoList = list.toList(),
        isResumePlay = true
    )
}
