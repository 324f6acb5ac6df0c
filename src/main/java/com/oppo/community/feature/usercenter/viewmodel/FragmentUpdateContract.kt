/*
 * Defines the UI contract for a feed of update posts: a State snapshot plus a toast Effect that is
 * sent once rather than kept in state.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.FeedPostBean

class FragmentUpdateContract {
	/**
	 * Unlike the praise contract, isRefresh defaults to true, so the first load counts as a
	 * refresh.
	 */
	data class State(
			val listLoadResult: Result<*> = Result.Loading,
			val isRefresh: Boolean = true,
			val noMoreFlag: Boolean = true,
			val updateListItems: List<FeedPostBean> = listOf()
	) : UiState

	sealed class Effect : UiEffect {
		data class ShowToast(val msg: String?) : Effect()
	}
}
