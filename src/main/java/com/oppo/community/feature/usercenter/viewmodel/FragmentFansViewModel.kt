/*
 * Keeps a paged list of fans in view state and lets the user follow or unfollow an entry by its
 * list position. Each load launches a coroutine that collects a repository flow, moves the shared
 * pageIndex forward only on success, and publishes the result with an operate code. That code
 * tells the screen whether the update came from a refresh, a page append or a follow change.
 * Follow and unfollow copy the current list, replace one bean with its new relation, and publish
 * only when the call succeeds. Unfollow also posts the new state to CommunityStateObserver.
 */
package com.oppo.community.feature.usercenter.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.service.asProtoBufResult
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.user.UserFollowStateBean
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.UserOperationRepository
import kotlinx.coroutines.launch

class FragmentFansViewModel(private val repository: UserCenterRepository) :
    BusinessViewModel<FragmentFansContract.State, FragmentFansContract.Effect>() {

    companion object {
        /**
         * Rows requested per page, while pageIndex counts pages starting from 1.
         */
        private const val PAGE_SIZE = 10

        /**
         * These values go into state.operate so the view can tell which call produced an update.
         */
        const val STATE_REFRESH = 1
        const val STATE_LOAD_MORE = 2
        const val STATE_FOLLOW = 3
    }

    /**
     * Next page to request. It is reset to 1 on refresh and incremented after each successful
     * page, so a failed page is requested again with the same index.
     */
    private var pageIndex: Int = 1


    fun getFansList(refresh: Boolean) {
        if (refresh) {
            pageIndex = 1
        }
        // The snapshot is taken before the launch, and on load-more new rows are appended to it;
        // for example, 10 shown rows plus a second page of 10 gives 20.
        val mutableList = currentState.fansList.toMutableList()
        if (refresh) {
            mutableList.clear()
        }
        viewModelScope.launch {
            repository.getFansList(pageIndex, PAGE_SIZE)
                .asResult()
                .collect { result ->
                    if (result.isSucceeded) {
                        ++pageIndex
                        mutableList.addAll(result.getDataOrNull()?.rows ?: emptyList())
                    }
                    // noMore is true when the data reports hasNext 0 or when its rows are missing
                    // or empty.
                    setState {
                        copy(
                            result = result,
                            operate = if (refresh) STATE_REFRESH else STATE_LOAD_MORE,
                            noMore = result.getDataOrNull()?.hasNext == 0
                                || result.getDataOrNull()?.rows.isNullOrEmpty(),
                            fansList = mutableList
                        )
                    }
                }
        }
    }

    fun refreshFansList() {
        // Unlike getFansList(true), this path does not start from the current list; the returned
        // rows replace it outright.
        pageIndex = 1
        viewModelScope.launch {
            // User info is synced before the first page is fetched, and both calls run in order
            // inside the same coroutine.
            repository.syncUserInfo()
            repository.getFansList(pageIndex, PAGE_SIZE)
                .asResult()
                .collect { result ->
                    if (result.isSucceeded) {
                        ++pageIndex
                    }
                    // The list is set to the returned rows alone, so a result without data leaves
                    // it empty.
                    setState {
                        copy(
                            result = result,
                            operate = STATE_REFRESH,
                            noMore = result.getDataOrNull()?.hasNext == 0
                                || result.getDataOrNull()?.rows.isNullOrEmpty(),
                            fansList = result.getDataOrNull()?.rows ?: emptyList()
                        )
                    }
                }
        }
    }

    override fun createInitialState(): FragmentFansContract.State = FragmentFansContract.State()

    fun addFollow(position: Int, relation: Int) {
        viewModelScope.launch {

            val mutableList = currentState.fansList.toMutableList()
            // An out-of-range position does nothing, because getOrNull returns null and no request
            // is sent.
            mutableList.getOrNull(position)?.let { changedBean ->

                UserOperationRepository.create().follow(changedBean.uid)
                    .asProtoBufResult()
                    .collect { result ->
                        if (result.isSucceeded) {
                            // The relation from the response wins, and the passed relation is used
                            // only when the response carries none.
                            mutableList[position] = changedBean.copy(isFollowed = result.getDataOrNull()?.relation ?:relation)
                            setState {
                                copy(
                                    result = result,
                                    operate = STATE_FOLLOW,
                                    fansList = mutableList.toList(),
                                    tip = result.getDataOrNull()?.message?.msg
                                )
                            }
                        }
                    }
            }

        }
    }

    fun cancelFollow(position: Int, relation: Int) {
        viewModelScope.launch {
            val mutableList = currentState.fansList.toMutableList()
            mutableList.getOrNull(position)?.let { changedBean ->

                UserOperationRepository.create().unFollow(changedBean.uid)
                    .asProtoBufResult()
                    .collect { result ->
                        if (result.isSucceeded) {
                            // Publishes the new follow state to a shared observable, so other
                            // observers see the unfollow; addFollow does not do this.
                            CommunityStateObserver.userFollowState.value =
                                UserFollowStateBean(
                                    userId = changedBean.uid,
                                    followState = result.getDataOrNull()?.relation ?: relation
                                )
                            mutableList[position] =
                                changedBean.copy(isFollowed = result.getDataOrNull()?.relation ?: relation)
                            setState {
                                copy(
                                    result = result,
                                    operate = STATE_FOLLOW,
                                    fansList = mutableList.toList(),
                                    tip = result.getDataOrNull()?.message?.msg
                                )
                            }
                        }
                    }
            }
        }
    }
}
