/*
 * Builds the next state from a video-stream load, storing the result, a copy of the merged list,
 * the refresh flag and the resume-play flag.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo

internal class VideoStreamStateReducer(
        private val result: Result<LoadMoreBean<VideoSteamResponseVo>>,
        private val mutableList: List<VideoSteamResponseVo>,
        private val needRefresh: Boolean,
        private val isResumePlay: Boolean
) : (VideoSteamContract.State) -> VideoSteamContract.State {

    override fun invoke(state: VideoSteamContract.State): VideoSteamContract.State {
        val stateList = mutableList.toList()
        val data = result.getDataOrNull()
        // hasMore is true only when hasNext is above zero; a null from getDataOrNull or a null
        // hasNext counts as 0, so hasMore is false.
        return state.copy(
                result = result,
                videoList = stateList,
                refresh = needRefresh,
                hasMore = (data?.hasNext ?: 0) > 0,
                isResumePlay = isResumePlay
        )
    }
}
