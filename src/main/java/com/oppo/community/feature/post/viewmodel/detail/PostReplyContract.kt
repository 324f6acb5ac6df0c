/*
 * Holds the UI state and one-off effects for a post's reply list: the load result, the replies
 * shown, and whether more can be loaded.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.post.IPostReplyBean

class PostReplyContract {
    /**
     * Starts as Loading with an empty reply list and hasMore false.
     */
    data class State(
        val result: Result<*> = Result.Loading,
        val replyInfo: List<IPostReplyBean> = arrayListOf(),
        val hasMore: Boolean = false
    ) : UiState

    sealed class Effect : UiEffect {
        data class ShowToast(val msg: String?) : Effect()
    }
}
