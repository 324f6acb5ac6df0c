/*
 * Defines the UI state and one-shot effects for the post detail screen. A new State starts with an
 * empty detail list, empty strings and postDetail set to Result.Loading until the request settles.
 * Effects are events raised once, not kept in state.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.feature.post.data.bean.PostDetailBean

class PostDetailContract {

    data class State(
            val postDetailInfo: MutableList<IPostDetailBean> = arrayListOf(),
            val imageMaxHeight: Int = 0,
            val shareUrl: String = "",
            val postDetail: Result<PostDetailBean> = Result.Loading,
            val failMessage: String = ""
    ) : UiState


    sealed class Effect : UiEffect {

        object HideBottomBar : Effect()

        object ShowOverSeaDialog : Effect()

        data class HasMore(val hasMore: Int) : Effect()

        /**
         * msg is nullable, so whatever shows the toast must handle a missing message.
         */
        data class ShowToast(val msg: String?) : Effect()
    }

}
