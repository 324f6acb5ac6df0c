/*
 * Defines the hot-topic screen's UI state, whose topic list is wrapped in Result and starts as
 * Loading, plus an Effect type with no subclasses.
 */
package com.oppo.community.feature.topic.viewmodel.hot

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.topic.data.bean.HotTopicWrapBean

/**
 * Only groups State and Effect; it holds no data of its own.
 */
class HotTopicContract {

    // ***********************
    //  State definition
    // ***********************
    data class State(
        val hotTopics: Result<List<HotTopicWrapBean>> = Result.Loading
    ) : UiState

    // ***********************
    //  Effect definition
    // ***********************
    sealed class Effect : UiEffect {
    }
}
