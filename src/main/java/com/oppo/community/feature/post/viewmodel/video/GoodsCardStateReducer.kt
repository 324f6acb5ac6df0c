/*
 * Returns the state with the goods-card result stored, the video list replaced by a copy of the
 * given list, and isResumePlay set to true; other fields are kept.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.responseVo.PostDetailCommodityResponseV0
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo

internal class GoodsCardStateReducer(
        private val result: Result<PostDetailCommodityResponseV0>,
        private val curList: List<VideoSteamResponseVo>
) : (VideoSteamContract.State) -> VideoSteamContract.State {

    override fun invoke(state: VideoSteamContract.State): VideoSteamContract.State {
        return state.copy(result = result, videoList = curList.toList(), isResumePlay = true)
    }
}
