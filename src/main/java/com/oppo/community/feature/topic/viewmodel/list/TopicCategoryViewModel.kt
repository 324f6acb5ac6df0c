/*
 * Keeps the repository's saved topics in an eagerly started StateFlow, and keeps category and
 * keyword-search results in the contract state. Category loading and keyword search each launch a
 * coroutine that wraps a repository flow with asResult and writes every emission into state
 * through setState. Search paging depends on the page field: a refresh resets it, and each
 * successful page advances it. For that reason, load-more calls only continue correctly after a
 * refresh for the same keyword. Clicks, selections and simple-topic updates are written back
 * through the repository.
 */
package com.oppo.community.feature.topic.viewmodel.list

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.topic.CategorySimpleTopic
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.feature.topic.data.TopicRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TopicCategoryViewModel(
    private val repository: TopicRepository
) : BusinessViewModel<TopicCategoryContract.State, TopicCategoryContract.Effect>(), SelectTopic {

    private var page = 1
    /**
     * Eagerly starts collecting when the view model is constructed, so value is usable before any
     * UI collects; until the repository emits, it stays the empty list.
     */
    private val _topics = repository.getTopics()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList() // 初始值为空
        )

    override fun createInitialState(): TopicCategoryContract.State {
        return TopicCategoryContract.State()
    }

    fun getTopics(): StateFlow<List<CategoryTopicBean>> {
        return _topics
    }

    fun clickTopicAt(position: Int) {
        // getOrNull turns an out-of-range position into a no-op, e.g. position 5 on a 3-item list
        // saves nothing instead of throwing.
        val topic = _topics.value.getOrNull(position)
        if (topic != null) {
            repository.saveTopic(topic)
        }
    }

    fun clearSearchTopic() {
        setState {
            copy(searchTopics = LoadMoreBean())
        }
    }

    fun reloadCategories() {
        repository.clearTopics()
    }

    fun loadTopicCategory() {
        viewModelScope.launch {
            repository.getTopicCategories()
                .asResult()
                .collectLatest { result ->
                    setState {
                        copy(topicCategories = result)
                    }

                }

        }
    }

    fun searchTopic(keyWord: String, refresh: Boolean = true) {

        // This snapshot is read before the coroutine starts; on load-more its rows are the base
        // that the new page is appended to.
        var loadMoreBean = currentState.searchTopics
        if (refresh) {
            page = 1
        }
        viewModelScope.launch {
            // The accumulated list is built once per search and shared by every emission
            val list = (loadMoreBean.rows?.toMutableList() ?: mutableListOf())
            if (refresh) list.clear()
            repository.loadTopicsByKeyWord(keyWord, page)
                .asResult()
                .collectLatest { result ->
                    if (result is Result.Success) {
                        // page only advances on Success, so a failed load-more requests the same
                        // page again next time.
                        page++
                        list.addAll(result.data.rows ?: emptyList())
                        // For example, 20 existing rows plus 10 new ones give a copy with 30 rows;
                        // the other fields come from the latest page response.
                        loadMoreBean = result.data.copy(rows = list.toList())
                    }
                    // Loading and Error emissions still update refresh and result, but they keep
                    // the previous searchTopics.
                    setState {
                        copy(refresh = refresh, result = result, searchTopics = loadMoreBean)
                    }

                }
        }

    }

    override fun selectTopic(topic: CategoryTopicBean) {
        repository.saveTopic(topic)
    }

    override fun updateSimpleTopics(list: ArrayList<CategorySimpleTopic>) {
        repository.saveCategorySimpleTopics(list)
    }

    /**
     * Reads the current snapshot of the eagerly shared flow, so it is empty until the repository
     * first emits.
     */
    override val selectedTopics: List<CategoryTopicBean> get() {
        return _topics.value
    }


}
