/*
 * Holds the immutable UI state for a fans list. The defaults are `Loading`, `operate` at 1,
 * `noMore` true and an empty list, and the nullable `tip` starts as an empty string.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.OtherInfoBean

class FragmentFansContract {
    data class State(
        val result: Result<*> = Result.Loading,
        val operate: Int = 1,
        // 区分列表是否有更多数据
        val noMore: Boolean = true,
        val fansList: List<OtherInfoBean> = emptyList(),
        val tip: String? = ""
    ) : UiState

    sealed class Effect: UiEffect
}
