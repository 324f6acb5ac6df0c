/*
 * Holds a paged list of followed users and lets each row be followed or unfollowed. getFollowList
 * and refreshFollowList request pages of PAGE_SIZE and share pageIndex, which moves forward only
 * when a load succeeds. addFollow and cancelFollow send the request for the user at a list
 * position, replace that row with the relation that comes back and publish the list with
 * STATE_DONE. Every path publishes through setState with an operate code that tells observers
 * which kind of update happened.
 */
package com.oppo.community.feature.usercenter.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.service.asProtoBufResult
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.user.UserFollowStateBean
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.UserOperationRepository
import com.oppo.community.feature.usercenter.viewmodel.FragmentFollowContract.Effect
import com.oppo.community.feature.usercenter.viewmodel.FragmentFollowContract.State
import kotlinx.coroutines.launch

class FragmentFollowViewModel(
    private val repository: UserCenterRepository,
) : BusinessViewModel<State, Effect>() {

    /**
     * Values for State.operate: a first-page reload, an appended page, or a finished follow
     * change.
     */
    companion object {
        const val STATE_REFRESH = 1
        const val STATE_LOAD_MORE = 2
        const val STATE_DONE = 3

        private const val PAGE_SIZE = 10

    }

    override fun createInitialState() = State()

    /**
     * Page number of the next request. Reloads set it back to 1, and each successful load adds 1.
     * A failed load leaves it unchanged, so the same page is asked for again.
     */
    private var pageIndex = 1
    fun addFollow(position: Int, relation: Int) {
        viewModelScope.launch {
              // Works on a copy of the list taken when the coroutine starts, so the published list
              // is never changed in place.
              val list = currentState.followList.toMutableList()
              // A position outside the list sends no request and changes no state.
              list.getOrNull(position)?.also { info ->
                  UserOperationRepository.create().follow(info.uid)
                      .asProtoBufResult()
                      .collect {
                          if (it.isSucceeded) {
                              // Uses the relation from the response if there is one, otherwise the
                              // relation the caller passed in.
                              list[position] = info.copy(
                                  isFollowed = it.dataOrNull?.relation ?: relation
                              )
                              setState {
                                  copy(
                                      result = it,
                                      operate = STATE_DONE,
                                      followList = list.toList(),
                                      tip = it.dataOrNull?.message?.msg
                                  )
                              }
                              // Runs only on success, after the new list has been published.
                              repository.syncUserInfo()
                          }
                      }
              }
          }
    }

    fun cancelFollow(position: Int, relation: Int) {
        viewModelScope.launch {
            val list = currentState.followList.toMutableList()
            list.getOrNull(position)?.also { info ->
                UserOperationRepository.create().unFollow(info.uid)
                    .asProtoBufResult()
                    .collect {
                        if (it.isSucceeded) {
                            // Only unfollowing broadcasts the new relation through the shared
                            // observer; addFollow does not.
                            CommunityStateObserver.userFollowState.value = UserFollowStateBean(info.uid, it.dataOrNull?.relation?: relation)
                            list[position] = info.copy(
                                isFollowed = it.dataOrNull?.relation ?: relation
                            )

                            setState {
                                copy(
                                    result = it,
                                    operate = STATE_DONE,
                                    followList = list.toList(),
                                    tip = it.dataOrNull?.message?.msg
                                )
                            }
                            repository.syncUserInfo()
                        }
                    }
            }
        }
    }

    fun getFollowList(refresh: Boolean = true) {
        // The copy is taken before launching. On refresh it is cleared, so the first page replaces
        // the old rows. For example, with 10 rows loaded and pageIndex 2, a load-more adds page 2
        // and gives 20 rows.
        val curList = currentState.followList.toMutableList()
        if (refresh) {
            pageIndex = 1
            curList.clear()
        }
        viewModelScope.launch {
            repository.getFollowList(pageIndex, PAGE_SIZE)
                .asResult()
                .collect {
                    if (it.isSucceeded) {
                        pageIndex += 1
                        curList.addAll(it.dataOrNull?.rows ?: emptyList())
                    }

                    // Also runs after a failure, with the list unchanged, or empty on refresh.
                    // Then dataOrNull is null, rows count as empty and noMore becomes true.
                    setState {
                        copy(
                            result = it,
                            operate = if (refresh) STATE_REFRESH else STATE_LOAD_MORE,
                            noMore = it.dataOrNull?.hasNext == 0 || it.dataOrNull?.rows.isNullOrEmpty(),
                            followList = curList
                        )
                    }
                }
        }
    }

    /**
     * Syncs user info first, then replaces the list with the first page. A failure leaves an empty
     * list.
     */
    fun refreshFollowList() {
        pageIndex = 1
        viewModelScope.launch {
            repository.syncUserInfo()
            repository.getFollowList(pageIndex, PAGE_SIZE)
                .asResult()
                .collect {
                    if (it.isSucceeded) {
                        pageIndex += 1
                    }
                    setState {
                                copy(
                                    result = it,
                                    operate = STATE_REFRESH,
                                    noMore = it.dataOrNull?.hasNext == 0 || it.dataOrNull?.rows.isNullOrEmpty(),
                                    followList = it.dataOrNull?.rows ?: listOf()
                                )
                    }

                }
        }
    }
}
