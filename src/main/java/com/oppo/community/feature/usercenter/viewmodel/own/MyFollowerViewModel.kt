/*
 * Backs a follower list screen: it loads followers page by page into the view state, and it sends
 * follow and unfollow requests whose failures surface as toast effects. getFollowerList and
 * updateFollowState both work from currentState.list, so a follow-state change is applied to
 * whatever pages are already loaded. The page and loadJob fields carry paging progress between
 * calls, and a call with needUpdateUI set restarts paging from page 1.
 */
package com.oppo.community.feature.usercenter.viewmodel.own

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.UserOperationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyFollowerViewModel(private val repository: UserCenterRepository) :
    BusinessViewModel<MyFollowerContract.State, MyFollowerContract.Effect>() {
    companion object {
        private const val SUCCESS_CODE = 200
    }

    private var page = 1
    private var loadJob: Job? = null

    override fun createInitialState() = MyFollowerContract.State()

    /**
     * Any Success whose message code is not 200 sends a toast, even when msg is null. Fail and
     * Error send a toast only when they carry a non-empty msg.
     */
    fun followUser(authorUid: Long) {
        viewModelScope.launch {
            UserOperationRepository.create()
                .follow(authorUid).asNormalResult()
                .collectLatest {
                    when (it) {
                        is Result.Success -> {
                            if (it.data.message?.code != SUCCESS_CODE) {
                                val msg = it.data?.message?.msg
                                sendEffect { MyFollowerContract.Effect.ShowToast(msg) }
                            }
                        }
                        is Result.Fail,
                        is Result.Error -> {
                            val msg = it.getDataOrNull()?.message?.msg
                            if (!msg.isNullOrEmpty()) {
                                sendEffect { MyFollowerContract.Effect.ShowToast(msg) }
                            }
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * If needUpdateUI is true, the list is cleared and page 1 is requested. If it is false, the
     * next page is requested and appended. Each request asks for 20 rows.
     */
    fun getFollowerList(uid: String, needUpdateUI: Boolean) {
        if (needUpdateUI) {
            loadJob?.cancel()
            page = 1
            setState { copy(list = arrayListOf()) }
        }
        loadJob = viewModelScope.launch {
            val flow = repository.getFollowerList(uid, page, 20).asResult()
            // The snapshot is taken once before collecting. Every emission publishes this snapshot
            // plus any rows added so far, so a non-success emission republishes the existing list.
            val currentList = currentState.list.toMutableList()
            flow.collectLatest {
                if (it is Result.Success) {
                    it.data?.let {
                        currentList.addAll(it.rows)
                    }
                    // A hasNext of 1 on page 1 moves page to 2, and the next non-reset call
                    // requests page 2. A missing body also compares unequal to 0 here.
                    if (it.data?.hasNext != 0) {
                        page++
                    }
                }
                setState {
                    // For non-success results, hasNext stays true unless the result carries data
                    // with hasNext of 0.
                    copy(result = it, list = currentList.toList(), hasNext = it.getDataOrNull()?.hasNext != 0, needUpdateState = needUpdateUI)
                }
            }
        }
    }

    fun unFollowUser(authorUid: Long) {
        viewModelScope.launch {
            UserOperationRepository.create()
                .unFollow(authorUid).asNormalResult()
                .collectLatest {
                    when (it) {
                        is Result.Success -> {
                            if (it.data.message?.code != SUCCESS_CODE) {
                                val msg = it.data?.message?.msg
                                sendEffect { MyFollowerContract.Effect.ShowToast(msg) }
                            }
                        }
                        is Result.Fail,
                        is Result.Error -> {
                            val msg = it.getDataOrNull()?.message?.msg
                            if (!msg.isNullOrEmpty()) {
                                sendEffect { MyFollowerContract.Effect.ShowToast(msg) }
                            }
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * Only the first row with a matching uid is replaced. If no row matches, the state is left
     * unchanged.
     */
    fun updateFollowState(uid: Long, followState: Int) {
        viewModelScope.launch {
            val list = currentState.list
            val mutableList = list.toMutableList()
            list.forEachIndexed { index, bean ->
                if (uid == bean.uid) {
                    mutableList[index] = bean.copy(isFollowed = followState)
                    setState {
                        copy(list = mutableList.toList())
                    }
                    return@launch
                }
            }
        }
    }
}
