/*
 * Holds the immutable UI state and one-shot effect for a list of followed topics. A fresh `State`
 * starts in `Loading` with an empty list, no next page and `needUpdateState` set to true.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFollowTopicInfoBean

class FollowTopicContract {
    data class State(
        val result: Result<*> = Result.Loading,
        val list: List<UserFollowTopicInfoBean> = emptyList(),
        val hasNext: Boolean = false,
        val needUpdateState: Boolean = true
    ) : UiState

    sealed class Effect: UiEffect {
        /**
         * The toast message is nullable.
         */
        data class ShowToast(val msg: String?): Effect()
    }
}
