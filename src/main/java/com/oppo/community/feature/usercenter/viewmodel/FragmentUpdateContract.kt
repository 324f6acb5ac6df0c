package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.FeedPostBean

class FragmentUpdateContract {
	/**
	 * Starts as Result.Loading with an empty list; refresh defaults to true here, unlike the
	 * praise screen.
	 */
	data class State(
			val result: Result<*> = Result.Loading,
			val refresh: Boolean = true,
			val noMore: Boolean = true,
			val updateList: List<FeedPostBean> = listOf()
	) : UiState

	sealed class Effect : UiEffect {
		data class ShowToast(val msg: String?) : Effect()
	}
}
