/*
 * Defines the feed screen state, a refresh flag and a result that starts as Loading, plus an
 * effect type with no subclasses.
 */
package com.oppo.community.feature.post.viewmodel.feed

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result

class PostFeedContract {

    data class State(
        val refresh: Boolean = true,
        val result: Result<*> = Result.Loading,
    ) : UiState

    sealed class Effect : UiEffect
}
