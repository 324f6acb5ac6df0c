/*
 * Drives a circle detail screen by loading its header, plate and topping data through the
 * repository and folding each flow emission into an immutable state with setState. Each update
 * carries an operate code that tells observers which action produced it. Refresh, join and quit
 * all work on the header already in state, so the initial load must have delivered one; otherwise
 * they return without sending a request. On success, join and quit patch the header locally rather
 * than reloading it, and they broadcast the new follow state through CommunityStateObserver.
 */
package com.oppo.community.feature.circle.viewmodel.detail

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.circle.CircleFollowStateBean
import com.oppo.community.feature.circle.data.CircleRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CircleDetailViewModel(
    private val repository: CircleRepository
) : BusinessViewModel<CircleDetailContract.State, CircleDetailContract.Effect>() {

    /**
     * Every emitted result replaces result. When it yields no data, header, plateInfo and
     * toppingInfo all become null.
     */
    fun getCircleDetailHeaderDate(circleId: Long) {
        viewModelScope.launch {
            repository.getCircleDetailHeader(circleId).asNormalResultDefault().collectLatest {
                setState {
                    copy(
                        result = it,
                        operate = STATE_DATA_LOADED,
                        header = it.getDataOrNull()?.headerInfo,
                        plateInfo = it.getDataOrNull()?.plateInfo,
                        toppingInfo = it.getDataOrNull()?.topping
                    )
                }
            }
        }
    }

    fun refreshCircleDetailHeaderDate(circleId: Long) {
        // The state is read once, before the request. The refreshed headerInfo is merged into this
        // snapshot's header, not into the header held when the response arrives.
        val state = currentState
        state.header ?: return
        viewModelScope.launch {
            repository.getCircleDetail(circleId).asResultDefault().collectLatest {
                // If the response yields no data, the old headerInfo is kept, so only result and
                // operate visibly change.
                setState {
                    copy(
                        result = it,
                        operate = STATE_HEADER_REFRESHED,
                        header = state.header.copy(
                            headerInfo = it.getDataOrNull() ?: state.header.headerInfo
                        )
                    )
                }
            }
        }
    }

    fun joinCircle(circleId: Long) {
        viewModelScope.launch {
            val state = currentState
            // Without a header and its headerInfo there is nothing to patch, so no request is
            // sent.
            val headerBean = state.header ?: return@launch
            val headerInfo = headerBean.headerInfo ?: return@launch
            repository.joinCircle(circleId).asNormalResultDefault().collectLatest {
                // A result that is not a success leaves the state untouched and emits nothing.
                if (it.isSucceeded()) {
                    // The header is patched in place instead of refetched. For example, a count of
                    // 10 becomes 11, and joinStatus 1 is set to pair with the true flag broadcast
                    // below.
                    val updateBean =
                        headerBean.copy(
                            headerInfo = headerInfo.copy(
                                joinStatus = 1,
                                circleMembersCount = headerInfo.circleMembersCount + 1
                            )
                        )
                    setState {
                        copy(
                            result = it,
                            operate = STATE_FOLLOW_UPDATED,
                            header = updateBean,
                            joinMsg = it.getDataOrNull()?.msg
                        )
                    }
                    // Notifies collectors of circleFollowState that this circle id is now
                    // followed.
                    CommunityStateObserver.circleFollowState
                        .tryEmit(CircleFollowStateBean(circleId, true))
                }
            }
        }
    }

    fun quitCircle(circleId: Long) {
        viewModelScope.launch {
            val state = currentState
            val headerBean = state.header ?: return@launch
            val headerInfo = headerBean.headerInfo ?: return@launch
            repository.quitCircle(circleId).asNormalResultDefault().collectLatest {
                if (it.isSucceeded()) {
                    // This mirrors joinCircle. For example, a count of 11 becomes 10, and
                    // joinStatus is set to 0 to go with the false flag below.
                    val updateBean =
                        headerBean.copy(
                            headerInfo = headerInfo.copy(
                                joinStatus = 0,
                                circleMembersCount = headerInfo.circleMembersCount - 1
                            )
                        )
                    setState {
                        copy(
                            result = it,
                            operate = STATE_FOLLOW_UPDATED,
                            header = updateBean,
                            joinMsg = it.getDataOrNull()?.msg
                        )
                    }
                    CommunityStateObserver.circleFollowState
                        .tryEmit(CircleFollowStateBean(circleId, false))
                }
            }
        }
    }

    /**
     * The state starts with no header, so refresh, join and quit do nothing until
     * getCircleDetailHeaderDate has filled it.
     */
    override fun createInitialState(): CircleDetailContract.State {
        return CircleDetailContract.State()
    }


    /**
     * These values fill the operate field, telling observers whether the latest state came from a
     * full load, a header refresh or a join/quit change.
     */
    companion object {
        const val STATE_DATA_LOADED = 1
        const val STATE_HEADER_REFRESHED = 2
        const val STATE_FOLLOW_UPDATED = 3
    }
}
