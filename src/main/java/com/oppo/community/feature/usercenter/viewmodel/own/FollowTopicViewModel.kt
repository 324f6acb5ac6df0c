/*
 * Holds a user's paged list of followed topics and sets a topic's follow flag back when a follow
 * or unfollow request fails. getFollowTopicList appends each successful page to the list in state
 * and moves pageNumber forward while the response reports more pages. Passing needUpdateUI true
 * cancels the running load and restarts from page one with an empty list. followTopic and
 * unfollowTopic act only on Fail or Error results, calling updateFollowState to replace the
 * matching item.
 */
package com.oppo.community.feature.usercenter.viewmodel.own

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFollowTopicInfoBean
import com.oppo.community.feature.usercenter.viewmodel.FollowTopicContract
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FollowTopicViewModel(
    private val repository: UserCenterRepository,
) :
    BusinessViewModel<FollowTopicContract.State, FollowTopicContract.Effect>() {

    /**
     * Next page to request: reset to 1 on refresh and raised only after a successful page that
     * reports more.
     */
    private var pageNumber = 1
    /**
     * Latest load, kept so a refresh can cancel it; a call without refresh replaces it without
     * cancelling the old one.
     */
    private var loadJob: Job? = null

    override fun createInitialState() = FollowTopicContract.State()

    fun unfollowTopic(topicId: Long) {
        viewModelScope.launch {
            repository.unfollowTopic(topicId).asNormalResultDefault().collect {
                when (it) {
                    is Result.Fail -> {
                        // A failed unfollow leaves the topic followed, so the flag goes back to
                        // true; success and other results change nothing.
                        updateFollowState(topicId, true)
                    }
                    is Result.Error -> {
                        updateFollowState(topicId, true)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    fun followTopic(topicId: Long) {
        viewModelScope.launch {
            repository.followTopic(topicId).asNormalResultDefault().collect {
                when (it) {
                    is Result.Fail -> {
                        // Mirror of unfollowTopic: a failed follow sets the flag back to false.
                        updateFollowState(topicId, false)
                    }
                    is Result.Error -> {
                        updateFollowState(topicId, false)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    fun getFollowTopicList(uid: String, needUpdateUI: Boolean) {
        if (needUpdateUI) {
            // Cancelling first stops an older request from appending its rows after the list is
            // cleared.
            loadJob?.cancel()
            pageNumber = 1
            setState {
                copy(
                    list = arrayListOf()
                )
            }
        }

        loadJob = viewModelScope.launch {
            repository.getFollowTopicList(uid, pageNumber, 20)
                .asResultDefault()
                .also { result ->
                    val list = currentState.list.toMutableList()
                    // The list is copied once when the coroutine starts, so each success adds to
                    // the rows held before this load.
                    result.collect {
                        if (it is Result.Success) {
                            list.addAll(it.data.rows ?: emptyList())
                            // With hasNext 1 on page 1, pageNumber becomes 2; with hasNext 0 it
                            // stays put.
                            if (it.data.hasNext != 0) pageNumber++
                        }
                        // State is set on every emission, not only on success, so result tracks
                        // loading and failure while the list keeps its earlier rows.
                        setState {
                            copy(
                                result = it,
                                list = list.toList(),
                                // more pages are assumed unless the response says otherwise
                                hasNext = it.getDataOrNull()?.let { responseVo ->
                                    responseVo.hasNext != 0
                                } ?: true,
                                needUpdateState = needUpdateUI
                            )
                        }
                    }
                }
        }
    }

    fun updateFollowState(topicId: Long, followState: Boolean) {
        viewModelScope.launch {
            val list = currentState.list
            val tmp = mutableListOf<UserFollowTopicInfoBean>().apply {
                addAll(list)
            }
            // Only the first item with a matching id is replaced; if none matches, state is left
            // unchanged.
            for ((i, item) in list.withIndex()) {
                if (topicId == item.id) {
                    tmp[i] = item.copy(isFollow = followState)
                    setState {
                        copy(list = tmp.toList())
                    }
                    break
                }
            }
        }
    }

    companion object {
        private val PAGE_SIZE = 200
    }
}
