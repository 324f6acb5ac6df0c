/*
 * Holds the @-friend screen's UI state and a toast effect. The state defaults to Loading, with
 * noMore and refresh true and force false.
 */
package com.oppo.community.feature.chat.data

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result

class AtFriendContract {
    data class State(
        val result: Result<Any> = Result.Loading,
        val noMore: Boolean = true,
        val refresh: Boolean = true,
        val force:Boolean = false
    ) : UiState

    sealed class Effect : UiEffect {
        data class ShowToast(val content: String) : Effect()
    }
}
