package com.oppo.community.feature.topic.viewmodel.hot

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.feature.topic.data.TopicRepository
import com.oppo.community.feature.topic.viewmodel.hot.HotTopicContract.Effect
import com.oppo.community.feature.topic.viewmodel.hot.HotTopicContract.State
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HotTopicViewModel(
    private val repository: TopicRepository
) : BusinessViewModel<State, Effect>() {

    override fun initialState(): State = State()

    fun loadHotTopics(
        configs: List<ContentInfoBean>,
        maxNumber: Int?
    ) {
        // With no configs nothing is loaded and hotTopics keeps its current value.
        if (configs.isEmpty()) return
        viewModelScope.launch {
            repository.loadHotTopics(configs, maxNumber)
                .asResult()
                .collectLatest { result ->
                    setState {
                        copy(hotTopics = result)
                    }
                }
        }
    }

    // Moves the card at the given position to the end of the list
    fun loopCard(position: Int) {
        // Without loaded data, beans is empty and the state still becomes Success with an empty
        // list.
        val beans = currentState.hotTopics.getDataOrNull()?.toMutableList() ?: mutableListOf()
        if (beans.isNotEmpty()) {
            // Shifts rather than swaps: [A, B, C, D] with position 1 gives [A, C, D, B]. position
            // must be within 0..lastIndex.
            beans.add(beans.removeAt(position))
        }
        setState {
            copy(hotTopics = Result.Success(beans.toList()))
        }
    }
}
