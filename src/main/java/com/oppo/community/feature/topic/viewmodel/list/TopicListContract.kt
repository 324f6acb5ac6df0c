/*
 * State for the topic list screen starts as a refreshing Loading screen with an empty paged list
 * of CategoryTopicBean; Effect is a sealed base with no subtypes declared here.
 */
package com.oppo.community.feature.topic.viewmodel.list

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.topic.CategoryTopicBean

class TopicListContract {
    data class State(
        val refresh: Boolean = true,
        val result: Result<*> = Result.Loading,
        val categoryTopics: LoadMoreBean<CategoryTopicBean> = LoadMoreBean()
    ) : UiState

    sealed class Effect : UiEffect
}
