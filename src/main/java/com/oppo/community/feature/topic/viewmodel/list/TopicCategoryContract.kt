/*
 * Defines the topic-category screen's UI state: a refresh flag, a generic load result, the
 * category list and paged search results, with both Result fields starting as Loading; Effect has
 * no subclasses.
 */
package com.oppo.community.feature.topic.viewmodel.list

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.feature.topic.data.bean.TopicCategoryBean

/**
 * Serves only as a namespace for State and Effect; it carries no data itself.
 */
class TopicCategoryContract {

    // ***********************
    //  State definition
    // ***********************
    data class State(
        val refresh: Boolean = true,
        val result: Result<*> = Result.Loading,
        val topicCategories: Result<List<TopicCategoryBean>> = Result.Loading,
        val searchTopics: LoadMoreBean<CategoryTopicBean> = LoadMoreBean()
    ) : UiState

    // ***********************
    //  Effect definition
    // ***********************
    sealed class Effect : UiEffect {
    }
}
