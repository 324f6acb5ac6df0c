/*
 * Returns the state with a copy of the given video list and isResumePlay set to true, keeping
 * every other field.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo

internal class AdvertCardStateReducer(private val curList: List<VideoSteamResponseVo>) : (VideoSteamContract.State) -> VideoSteamContract.State {

    override fun invoke(state: VideoSteamContract.State): VideoSteamContract.State {
        return state.copy(videoList = curList.toList(), isResumePlay = true)
    }
}
