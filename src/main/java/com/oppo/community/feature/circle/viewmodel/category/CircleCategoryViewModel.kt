/*
 * Fills the category screen state from the repository: the state starts with the list Loading, and
 * loadCategoryCircles must be called to replace it with each Result the repository flow emits.
 */
package com.oppo.community.feature.circle.viewmodel.category

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.circle.data.CircleRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CircleCategoryViewModel(private val repository: CircleRepository) :
    BusinessViewModel<CircleCategoryContract.State, CircleCategoryContract.Effect>() {

    override fun createInitialState(): CircleCategoryContract.State {
        return CircleCategoryContract.State()
    }

    fun loadCategoryCircles() {
        viewModelScope.launch {
            // collectLatest cancels handling of an older emission once a newer one arrives, and
            // each call launches its own collection in viewModelScope.
            repository.getCircleCategoryList().asResultDefault().collectLatest { categoryResult ->
                setState { copy(categoryCircles = categoryResult) }
            }
        }
    }
}
