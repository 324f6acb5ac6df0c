/*
 * Declares the state for a comment list, which starts as loading with no comments, no more to
 * fetch and needUpdateUI true, plus one-off effects sent alongside it.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean

class PostAllCommentContract {
    data class State(
        val result: Result<*> = Result.Loading,
        val commentInfo: List<PostDetailCommentBean> = emptyList(),
        val hasMore: Boolean = false,
        val needUpdateUI: Boolean = true
    ) : UiState

    /**
     * HideBottomBar and ShowOverSeaDialog carry no data, so each is one shared object, while
     * ShowToast carries a message that may be null.
     */
    sealed class Effect : UiEffect {
        object HideBottomBar : Effect()
        object ShowOverSeaDialog : Effect()
        data class ShowToast(val msg: String?) : Effect()
    }
}
