/*
 * Loads the circle list for a post, marks the circle whose id matches the given one as selected,
 * and toggles a single selection on taps, publishing each change as a new State. menuVisible
 * becomes true only when a load preselects a circle, and from then on it keeps showMenu on through
 * later toggles.
 */
package com.oppo.community.feature.circle.viewmodel.post

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.circle.data.CircleRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CircleSelectViewModel(private val repository: CircleRepository) :
    BusinessViewModel<CircleSelectContract.State, CircleSelectContract.Effect>() {
    /**
     * 进入时是否已有默认选中的分区
     */
    private var menuVisible = false

    override fun createInitialState(): CircleSelectContract.State {
        return CircleSelectContract.State()
    }

    /**
     * 切换帖子分区
     */
    fun changeCircleSelectState(position: Int) {
        viewModelScope.launch {
            // Edits a copy; the published list is only replaced through setState.
            val list = currentState.selectList.toMutableList()
            // A position outside the list yields null, so the call does nothing.
            val newSelected = list.getOrNull(position)
            newSelected?.run {
                // Selecting clears any previous selection first, while tapping the selected item
                // just unselects it. Example: A selected and B not; tapping B turns A off and B
                // on; tapping B again leaves nothing selected.
                if (!isSelected) {
                    list.firstOrNull {
                        it.isSelected
                    }?.let {
                        // 单选情况下，取消掉之前的选中的分区
                        list[list.indexOf(it)] = it.copy(isSelected = false)
                    }
                }
                // this still holds the flag read before the change, so the toggle flips it.
                val actual = this.copy(isSelected = !isSelected)
                list[position] = actual
                setState {
                    copy(
                        selectList = list.toList(),
                        // 如果分区处于选中的状态，且该分区没加入，则需要提示加入分区
                        showAddTint = actual.isSelected && actual.joinStatus == 0,
                        // 如果之前有选中的分区，那么第一次进入界面的时候就应该显示菜单，此时即使取消高亮，依然要显示
                        showMenu = menuVisible || actual.isSelected
                    )
                }
            }
        }
    }

    /**
     * With a null circleId no row matches, so nothing is preselected.
     */
    fun loadSelectCircleList(circleId: Long?, selectType: Int) {
        viewModelScope.launch {
            repository.getCircleSelectList(circleId, selectType)
                .asResult()
                .collect { result ->
                    if (result.isSucceeded) {
                        val response = result.dataOrNull
                        // Missing data or rows gives an empty list, still stored with the
                        // succeeded result.
                        val list = response?.rows?.toMutableList() ?: mutableListOf()
                        // 默认选中当前指定的圈子
                        val selected = list.firstOrNull {
                            circleId != null && it.id == circleId
                        }
                        selected?.run {
                            val entity = this.copy(isSelected = true)
                            list[list.indexOf(this)] = entity
                            // 第一次选中的时候，如果有选中的分区，则显示菜单
                            menuVisible = true
                        }

                        setState {
                            copy(
                                result = result,
                                selectList = list.toList(),
                                // 如果默认选中的分区没有加入，则需要提示加入分区
                                showAddTint = selected != null && selected.joinStatus == 0,
                                showMenu = menuVisible
                            )
                        }
                    } else {
                        // Any result that is not succeeded only replaces result, leaving the list
                        // and flags from the previous state.
                        setState {
                            copy(
                                result = result
                            )
                        }
                    }
                }
        }
    }
}
