/*
 * Pairs an immutable screen state with one-shot UI effects that sit alongside it.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo

class VideoSteamContract {

    /**
     * Defaults give the initial state: Result.Loading, no videos, and refresh, hasMore and
     * isResumePlay all true.
     */
    data class State(
        val result: Result<*> = Result.Loading,
        val videoList: List<VideoSteamResponseVo> = emptyList(),
        val refresh: Boolean = true,
        val hasMore: Boolean = true,
        val isResumePlay: Boolean = true,

        ) : UiState

    sealed class Effect : UiEffect {
        object ShowOverSeaDialog : Effect()
        /**
         * The message may be null.
         */
        data class ShowToast(val msg: String?) : Effect()
    }
}
