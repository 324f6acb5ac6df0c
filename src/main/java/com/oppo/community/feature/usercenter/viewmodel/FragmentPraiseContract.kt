/*
 * Defines the UI contract for a praised-posts list: State holds the load result, the posts and the
 * refresh and no-more flags, while Effect carries one-off toast messages.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.FeedPostBean

class FragmentPraiseContract {
	/**
	 * Defaults describe the first load: loading, no posts, not refreshing and noMore true.
	 */
	data class State(
			val result: Result<*> = Result.Loading,
			val praiseList: List<FeedPostBean> = listOf(),
			val refresh: Boolean = false,
			val noMore: Boolean = true
	) : UiState

	sealed class Effect : UiEffect {
		/**
		 * msg may be null, so the consumer must handle a toast with no text.
		 */
		data class ShowToast(val msg: String?) : Effect()
	}
}
