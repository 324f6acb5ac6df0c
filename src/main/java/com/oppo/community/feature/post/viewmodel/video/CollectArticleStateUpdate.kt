/*
 * Reducer that copies the view state with the collect result and an immutable toList snapshot of
 * the edited video list, and sets isResumePlay to true so playback resumes after the change.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo

internal class CollectArticleStateUpdate(
    private val result: Result<BaseResponse<Boolean>>,
    private val mutableList: MutableList<VideoSteamResponseVo>,
) : (VideoSteamContract.State) -> VideoSteamContract.State {
    override fun invoke(state: VideoSteamContract.State): VideoSteamContract.State =
        state.copy(
            result = result,
            videoList = mutableList.toList(),
            isResumePlay = true
        )
}
