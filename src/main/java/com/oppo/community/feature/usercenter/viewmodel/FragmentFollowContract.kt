/*
 * Holds the UI contract for a follow list screen: a State that starts as Result.Loading with an
 * empty list, and an Effect type with no subtypes.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.OtherInfoBean

class FragmentFollowContract {
	/**
	 * As a data class, State is changed by copy(), so each update gives a new value; tip is
	 * nullable but defaults to an empty string, not null.
	 */
	data class State(
			val result: Result<*> = Result.Loading,
			val operate: Int = 1,
			val noMore: Boolean = true,
			val followList: List<OtherInfoBean> = listOf(),
			val tip: String? = ""
	) : UiState

	sealed class Effect : UiEffect
}
