/*
 * Keeps two topic lists for a topic-picking screen. One is a paged list for a category, built up
 * in the contract state by loadTopicsByCategory. The other comes from repository.getTopics() and
 * backs selectedTopics. Each load launches a coroutine that reads the current rows, requests the
 * stored page and appends any successful result. It then writes the merged rows and the raw result
 * back to state. The page counter is the only mutable state shared between calls, and selectTopic
 * only forwards the pick to the repository.
 */
package com.oppo.community.feature.topic.viewmodel.list

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.feature.topic.data.TopicRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TopicListViewModel(
    private val repository: TopicRepository
) : BusinessViewModel<TopicListContract.State, TopicListContract.Effect>(), SelectTopic {

    override fun createInitialState(): TopicListContract.State {
        return TopicListContract.State()
    }

    /**
     * Next page to request: it starts at 1, goes back to 1 on a refresh and advances only after a
     * successful response.
     */
    private var page = 1

    /**
     * Eager sharing starts collecting when the view model is built and keeps the latest value for
     * the life of viewModelScope. Until the first emission the value is an empty list.
     */
    private val _categoryTopics = repository.getTopics().stateIn(
        viewModelScope, SharingStarted.Eagerly, emptyList()
    )
    val categoryTopics: StateFlow<List<CategoryTopicBean>> get() = _categoryTopics

    fun loadTopicsByCategory(
        categoryId: Long,
        refresh: Boolean = true
    ) {
        viewModelScope.launch {
            // This snapshot is taken once per launch, and later emissions build on it rather than
            // on newer state.
            var topics = currentState.categoryTopics
            // A refresh is skipped while topics are already loaded
            if (refresh && (!topics.rows.isNullOrEmpty())) {
                return@launch
            }
            if (refresh) {
                page = 1
            }
            repository.loadTopicsByCategory(categoryId, page)
                .asResult()
                .collect { result ->
                    val loadMoreTopics = (topics.rows ?: emptyList<CategoryTopicBean>()).toMutableList()
                    // With 20 rows held and page 2, a Success carrying 10 rows gives 30 rows, and
                    // page becomes 3.
                    if (result is Result.Success) {
                        page += 1
                        val newTopicBeans = result.data.rows ?: emptyList()
                        loadMoreTopics.addAll(newTopicBeans)
                        // The other fields come from the new response, but rows is replaced by the
                        // merged list.
                        topics = result.data.copy(rows = loadMoreTopics.toList())
                    }
                    // State is written for every emission, so the UI also receives non-Success
                    // results along with the refresh flag.
                    setState {
                        copy(
                            refresh = refresh,
                            result = result,
                            categoryTopics = topics
                        )
                    }
                }
        }
    }

    override fun selectTopic(topic: CategoryTopicBean) {
        repository.saveTopic(topic)
    }

    /**
     * Reads the eagerly shared repository list, not the paged rows kept in state.
     */
    override val selectedTopics: List<CategoryTopicBean> get() {
        return _categoryTopics.value
    }
}
