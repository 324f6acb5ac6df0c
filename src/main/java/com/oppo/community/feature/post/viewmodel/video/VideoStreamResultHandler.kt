/*
 * Merges a page of video-stream results into the list passed in, changing that list in place, and
 * then always pushes a new state built from it. On success the page counter goes up by one and new
 * rows are appended. On any other result the list is left as it was, but the result still reaches
 * the state.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo

internal class VideoStreamResultHandler(
        private val viewModel: VideoSteamViewModel,
        private val mutableList: MutableList<VideoSteamResponseVo>,
        private val needRefresh: Boolean,
        private val isResumePlay: Boolean
) : suspend (Result<LoadMoreBean<VideoSteamResponseVo>>) -> Unit {
    override suspend fun invoke(it: Result<LoadMoreBean<VideoSteamResponseVo>>) {
        if (it is Result.Success) {
            viewModel.setPage(viewModel.getPage() + 1)
            it.data.rows?.forEach { vsrv ->
                val item = vsrv.videoStreamThreadVO
                // Rows without a thread object are skipped, and rows whose tid is already in the
                // list are dropped.
                if (item != null) {
                    if (mutableList.firstOrNull { vsrvItem ->
                                vsrvItem.videoStreamThreadVO?.tid == item.tid
                            } == null) {
                        mutableList.add(vsrv)
                    }
                }
            }
        }
        viewModel.updateStateOf(VideoStreamStateReducer(it, mutableList, needRefresh, isResumePlay))
    }
}
