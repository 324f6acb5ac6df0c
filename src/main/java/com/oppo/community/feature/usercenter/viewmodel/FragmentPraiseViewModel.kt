/*
 * Keeps a paged list of posts the user has praised and publishes it as state for the screen, plus
 * toast effects when needed. getPraiseList fetches pages from UserCenterRepository and appends new
 * entries. The other methods copy currentState.praiseList, change one entry found by its tid, and
 * publish a fresh immutable list through setState. The page field carries over between calls and
 * moves forward only after a successful load. Each call to observeCommentUpdate starts another
 * collector on the shared comment-count flow.
 */
package com.oppo.community.feature.usercenter.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.UserOperationRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FragmentPraiseViewModel(private val repository: UserCenterRepository) : BusinessViewModel<FragmentPraiseContract.State, FragmentPraiseContract.Effect>() {

    /**
     * Next page to request: reset to 1 on refresh and raised after each successful emission, so a
     * failed load asks for the same page again.
     */
    private var page = 1

    override fun createInitialState(): FragmentPraiseContract.State {
        return FragmentPraiseContract.State()
    }

    fun getPraiseList(refresh: Boolean, uid: Long) {
        // On refresh this copy is emptied, so the first page replaces the old list instead of
        // being appended to it.
        val curList = currentState.praiseList.toMutableList()
        if (refresh) {
            curList.clear()
            page = 1
        }
        viewModelScope.launch {
            // New rows are checked only against the list as it stood before this load, not against
            // each other. Example: if the list holds tids 5 and 7 and the page returns 7 and 9,
            // only 9 is added.
            val collectIds = if (refresh) emptyList()
            else currentState.praiseList.mapNotNull { it.threadBaseInfoVO?.tid }.toSet()
            var noMore = currentState.noMore
            repository.getPraiseList(page, uid).asResult().collectLatest { result ->
                if (result.isSucceeded) {
                    page++
                    val data = result.getDataOrNull()
                    // Skip posts that are already in the current list
                    data?.rows?.forEach { userCenterCommentItem ->
                        val currentId = userCenterCommentItem.threadBaseInfoVO?.tid
                        // Rows without a tid are always dropped, because they cannot be matched
                        // for de-duplication or later updates.
                        if ((currentId != null) && (!collectIds.contains(currentId))) {
                            curList.add(userCenterCommentItem)
                        }
                    }
                    // When the body is missing, noMore falls back to false, so paging stays open.
                    noMore = data?.noMore ?: false
                }
                // Runs for every emission, including loading and failure, so the UI gets the
                // result status. On failure the list is published unchanged.
                setState {
                    copy(
                        result = result,
                        praiseList = curList.toList(),
                        noMore = noMore,
                        refresh = refresh
                    )
                }
            }
        }
    }

    fun observeCommentUpdate() {
        viewModelScope.launch {
            CommunityStateObserver.commentCountFlow.collectLatest { bean ->
                if (bean.tid != 0L) {
                    val curList = currentState.praiseList.toMutableList()
                    val item = curList.find {
                        it.threadBaseInfoVO?.tid == bean.tid
                    }
                    item?.let { found ->
                        val oldTotal = found.threadStatVO?.commentCount ?: 0L
                        found.copy(
                            threadStatVO = found.threadStatVO?.copy(
                                commentCount = if (bean.isAddComment) oldTotal + 1
                                else oldTotal - 1
                            )
                        ).let { result ->
                            val indexOf = curList.indexOf(found)
                            curList[indexOf] = result
                            setState { copy(Result.Success(curList.toList()), praiseList = curList.toList()) }
                        }
                    }

                }
            }
        }
    }

    fun praisePost(position: Int) {
        viewModelScope.launch {
            currentState.praiseList.getOrNull(position)?.also {
                // A missing tid or author uid is sent as 0. The item's current praised flag is
                // passed as it stands, and the list itself is not changed here.
                UserOperationRepository.create()
                    .praisePost(it.threadBaseInfoVO?.tid ?: 0, it.author?.uid ?: 0, it.praised)
                    .asNormalResult().collectLatest { result ->
                        if ((result is Result.Success) && (result.data.code != 200)) {
                            sendEffect {
                                FragmentPraiseContract.Effect.ShowToast(result.data.msg)
                            }
                        }
                    }
            }
        }
    }

    fun removePost(tid: Long, uid: Long) {
        viewModelScope.launch {
            // The snapshot is taken before the request. The entry is removed only on Success and
            // only if its tid is still present; otherwise no state is set.
            val currentList = currentState.praiseList.toMutableList()
            repository.userCenterPraiseForDelete(tid, uid).asNormalResult()
                .collectLatest { result ->
                    if (result is Result.Success) {
                        currentList.find { it.threadBaseInfoVO?.tid == tid }
                            ?.also { realItem ->
                                currentList.remove(realItem)
                                setState {
                                    copy(praiseList = currentList.toList())
                                }
                            }
                    }
                }
        }
    }

    fun updatePraiseList(tid: Long, praiseStatus: Int) {
        viewModelScope.launch {
            val currentList = currentState.praiseList.toMutableList()
            currentList.find {
                it.threadBaseInfoVO?.tid == tid
            }?.also { oldBean ->
                val indexOf = currentList.indexOf(oldBean)
                // The praise count is flipped based on the old praised flag. Example: praised true
                // with 10 praises becomes 9, and false with 10 becomes 11. praiseStatus is stored
                // exactly as passed in.
                val newThreadStatVO = oldBean.threadStatVO?.copy(
                    praise = if (oldBean.praised) {
                        (oldBean.threadStatVO?.praise ?: 0) - 1
                    } else {
                        (oldBean.threadStatVO?.praise ?: 0) + 1
                    }
                )
                currentList[indexOf] = oldBean.copy(
                    threadStatVO = newThreadStatVO,
                    praiseStatus = praiseStatus
                )
                setState {
                    copy(praiseList = currentList.toList())
                }
            }
        }
    }

}
