/*
 * Holds the immutable UI state and one-shot toast effect for a list of collected posts. A fresh
 * `State` is `Loading` and not refreshing, and `noMore` defaults to true until a load sets it.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.FeedPostBean

class FragmentCollectContract {
    data class State(
        val result: Result<*> = Result.Loading,
        val collectList: List<FeedPostBean> = emptyList(),
        val refresh: Boolean = false,
        val noMore: Boolean = true,
    ) : UiState

    sealed class Effect: UiEffect {
        data class ShowToast(val msg: String?): Effect()
    }
}
