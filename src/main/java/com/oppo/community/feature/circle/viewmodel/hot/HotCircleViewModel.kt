package com.oppo.community.feature.circle.viewmodel.hot

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.feature.circle.data.CircleRepository
import kotlinx.coroutines.launch

class HotCircleViewModel(private val repository: CircleRepository) :
    BusinessViewModel<HotCircleContract.State, HotCircleContract.Effect>() {
    override fun initialState(): HotCircleContract.State {
        return HotCircleContract.State()
    }

    fun loadHotCircles(configs: List<ContentInfoBean>, maxNumber: Int?) {
        // An empty config list sends no request and leaves the current state unchanged.
        if (configs.isEmpty()) return
        viewModelScope.launch {
            repository.getHotCircles(configs, maxNumber).asResultDefault()
                .collect {
                    setState { copy(hotCircles = it) }
                }
        }
    }

    // Moves the card at the given position to the end of the list
    fun loopCard(position: Int) {
        // When there is no data, this is an empty list, and the state still becomes Success with
        // it.
        val list = currentState.hotCircles.getDataOrNull()?.toMutableList() ?: mutableListOf()
        if (list.isNotEmpty()) {
            // This shifts rather than swaps: [A,B,C] at 0 becomes [B,C,A]. The position must be
            // within 0..lastIndex or this throws.
            list.add(list.removeAt(position))
        }
        setState { copy(hotCircles = Result.Success(list.toList())) }
    }
}
