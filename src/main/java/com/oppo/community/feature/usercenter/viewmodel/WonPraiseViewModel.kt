/*
 * Loads won-praise pages from UserCenterRepository and merges each emitted result into
 * WonPraiseContract.State. A refresh restarts at page 1 with an empty list, while other loads
 * append new rows to the current list. updateRedDot marks a single item's status as 1 without
 * reloading.
 */
package com.oppo.community.feature.usercenter.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.bean.wonpraise.WonPraiseBean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WonPraiseViewModel(
    private val repository: UserCenterRepository,
) : BusinessViewModel<WonPraiseContract.State, WonPraiseContract.Effect>() {

    /**
     * Holds the next page to request. It advances only after a Success, so a failed load asks for
     * the same page again.
     */
    private var page = 1
    override fun createInitialState(): WonPraiseContract.State = WonPraiseContract.State()

    fun getWonPraiseList(refresh: Boolean) {
        viewModelScope.launch {
            page = if (refresh) 1 else page
            val currentList =
                if (refresh) mutableListOf<WonPraiseBean>() else currentState.wonPraiseList.toMutableList()
            var noMore = currentState.noMore
            repository.getWonPraiseList(page).asResult().collectLatest { result ->
                if (result is Result.Success) {
                    page++
                    currentList.addAll(result.data.rows ?: emptyList())
                    noMore = result.data.noMore
                }
                // State is set for every emission, including Loading and errors. The list and
                // noMore therefore keep their earlier values unless a Success arrived.
                setState {
                    this.copy(
                        result = result,
                        wonPraiseList = currentList.toList(),
                        refresh = refresh,
                        noMore = noMore
                    )
                }
            }
        }
    }

    fun updateRedDot(position: Int) {
        val currentList = currentState.wonPraiseList.toMutableList()
        // A position outside the list yields null and leaves the state untouched. Otherwise result
        // becomes Success(Unit), so observers see a completed change.
        currentList.getOrNull(position)?.let {  wonPraise ->
            currentList[position] = wonPraise.copy(status = 1)
            setState {
                this.copy(result = Result.Success(Unit), wonPraiseList = currentList.toList())
            }
        }
    }
}
