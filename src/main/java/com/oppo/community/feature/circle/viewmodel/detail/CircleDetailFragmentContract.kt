/*
 * Holds state for a circle detail post list: a load Result, refresh and noMore flags that both
 * start true, the posts shown and a follow message, plus a toast effect.
 */
package com.oppo.community.feature.circle.viewmodel.detail

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.FeedPostBean

class CircleDetailFragmentContract {
    data class State(
        val result: Result<*> = Result.Loading,
        val refresh: Boolean = true,
        val noMore: Boolean = true,
        val flowList: List<FeedPostBean> = listOf(),
        val followMsg: String? ="",
    ): UiState

    sealed class Effect : UiEffect {
        /**
         * Toast 信息
         */
        data class ShowToast(val content: String) : Effect()
    }
}
