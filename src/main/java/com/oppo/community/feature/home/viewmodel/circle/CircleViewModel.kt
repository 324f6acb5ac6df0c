/*
 * Loads circle modules from HomeRepository and folds each emitted Result into
 * CircleContract.State. For each success it compares the new data with the held modules to set
 * same, which reset forces to false, and stores the data, or an empty list when it is null.
 * Loading and error results only update result and force, clear same, and leave the modules
 * unchanged.
 */
package com.oppo.community.feature.home.viewmodel.circle

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.home.data.HomeRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CircleViewModel(private val repository: HomeRepository) : BusinessViewModel<CircleContract.State, CircleContract.Effect>() {
    override fun createInitialState(): CircleContract.State {
        return CircleContract.State()
    }

    fun loadCircleModule(code: Long, force: Boolean = false, reset: Boolean = false) {
        viewModelScope.launch {
            repository.loadRecommendModule(code)
                .asResult()
                .collect { r ->
                    if (r is Result.Success) {
                        // This comparison runs before setState, so it checks against the previous
                        // modules; for example, reloading an identical list gives same = true
                        // unless reset is passed.
                        val same = currentState.circleModules == r.data
                        setState {
                            copy(
                                result = r,
                                force = force,
                                same = if (reset) false else same,
                                circleModules = r.data ?: listOf()
                            )
                        }
                    } else {
                        setState { copy(result = r, force = force, same = false) }
                    }
                }
        }
    }
}
