/*
 * Returns the state with its video list replaced by a copy of the supplied list and isResumePlay
 * cleared to false; the other fields stay.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo

internal class RemovePostStateReducer(private val mutableList: List<VideoSteamResponseVo>) : (VideoSteamContract.State) -> VideoSteamContract.State {

    override fun invoke(state: VideoSteamContract.State): VideoSteamContract.State {
        return state.copy(videoList = mutableList.toList(), isResumePlay = false)
    }
}
