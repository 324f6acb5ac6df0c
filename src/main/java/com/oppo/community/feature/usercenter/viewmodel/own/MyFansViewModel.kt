/*
 * Backs a paged list of a user's fans, along with follow and unfollow actions and local edits to
 * single rows of that list. getFollowerList requests one page of 20 from the repository, appends
 * its rows to the list held in state, and advances pageIndex while the server reports more pages.
 * Passing needUpdateUI true cancels any running load and restarts from page 1 with an empty list.
 * Follow and unfollow only surface problems as toast effects and leave the list alone.
 * updateFollowState and updateRedDot patch the row matching a uid in a fresh copy of the list.
 */
package com.oppo.community.feature.usercenter.viewmodel.own

import android.text.TextUtils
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

class MyFansViewModel(
    private val repository: UserCenterRepository
) : BusinessViewModel<MyFansContract.State, MyFansContract.Effect>() {
    /**
     * Next page to request. A refreshing getFollowerList resets it to 1, and it grows by one after
     * each successful page that does not report hasNext as 0.
     */
    private var pageIndex = 1
    private var loadJob: Job? = null
    companion object {
        private const val SUCCESS_CODE = 200
    }

    override fun createInitialState(): MyFansContract.State {
        return MyFansContract.State()
    }

    /**
     * Runs on each call without cancelling earlier ones, so rapid taps can send several follow
     * requests.
     */
    fun followUser(authorUid: Long) {
        viewModelScope.launch {
            UserOperationRepository.create().follow(authorUid)
                .asNormalResult()
                .collectLatest { result ->
                    when {
                        result is Result.Success -> {
                            // A Success whose body code is not 200, including a null body, still
                            // shows a toast with whatever message the body holds, even a null one.
                            if (result.data?.message?.code != SUCCESS_CODE) {
                                sendEffect { MyFansContract.Effect.ShowToast(result.data?.message?.msg) }
                            }
                        }

                        result is Result.Fail || result is Result.Error -> {
                            // On Fail or Error, a toast appears only when a non-empty message can
                            // be read from the result.
                            val msg = result.getDataOrNull()?.message?.msg
                            if (!TextUtils.isEmpty(msg)) {
                                sendEffect { MyFansContract.Effect.ShowToast(msg) }
                            }
                        }
                    }
                }
        }
    }

    fun getFollowerList(uid: String, needUpdateUI: Boolean) {
        if (needUpdateUI) {
            // Cancelling before the reset stops a page still in flight from appending its rows to
            // the cleared list.
            loadJob?.cancel()
            pageIndex = 1
            setState {
                copy(
                    list = ArrayList(),
                )
            }
        }
        loadJob = viewModelScope.launch {
            val flow = repository
                .getMyFansList(uid, pageIndex, 20)
                .asResult()
            // Rows are appended to the list as it stands when this coroutine starts. For example,
            // 20 rows plus a second page of 20 gives a state of 40 rows.
            val currentState = state.value
            val list = currentState.list.toMutableList()
            flow.collectLatest { result ->
                when {
                    result is Result.Success -> {
                        result.data?.let {
                            list.addAll(it.rows)
                        }
                        // A hasNext of 0 marks the last page. Any other value, or a null body,
                        // moves pageIndex forward.
                        if (result.data?.hasNext == 0) {
                            //无下一页
                        } else {
                            pageIndex++
                        }
                    }
                }
                // This runs for every emission, not only Success, so loading and failure results
                // reach the UI with the list unchanged. hasNext stays true unless a body reports
                // 0.
                setState {
                    copy(
                        result = result,
                        list = list.toList(),
                        hasNext = result.getDataOrNull()?.hasNext != 0,
                        needUpdateState = needUpdateUI
                    )
                }
            }
        }
    }

    /**
     * Handles the response exactly as followUser does.
     */
    fun unFollowUser(authorUid: Long) {
        viewModelScope.launch {
            UserOperationRepository.create().unFollow(authorUid)
                .asNormalResult()
                .collectLatest { result ->
                    when {
                        result is Result.Success -> {
                            if (result.data?.message?.code != SUCCESS_CODE) {
                                sendEffect { MyFansContract.Effect.ShowToast(result.data?.message?.msg) }
                            }
                        }

                        result is Result.Fail || result is Result.Error -> {
                            val msg = result.getDataOrNull()?.message?.msg
                            if (!TextUtils.isEmpty(msg)) {
                                sendEffect { MyFansContract.Effect.ShowToast(msg) }
                            }
                        }
                    }
                }
        }
    }

    fun updateRedDot(uid: Long) {
        viewModelScope.launch {
            // index moves in step with the iterator, so only the first row with a matching uid is
            // replaced. If no row matches, state is left untouched.
            val originList = currentState.list
            val list = originList.toMutableList()
            val iterator = originList.iterator()
            var index = -1
            while (iterator.hasNext()) {
                index++
                val next = iterator.next()
                if (uid == next.uid) {
                    list[index] = next.copy(showRedDot = 0)
                    setState { copy(list = list.toList()) }
                    break
                }
            }
        }
    }

    fun updateFollowState(uid: Long, followState: Int) {
        viewModelScope.launch {
            // Same single-row replacement as updateRedDot, but it sets isFollowed to the given
            // followState.
            val originList = currentState.list
            val list = originList.toMutableList()
            val iterator = originList.iterator()
            var index = -1
            while (iterator.hasNext()) {
                index++
                val next = iterator.next()
                if (uid == next.uid) {
                    list[index] = next.copy(isFollowed = followState)
                    setState { copy(list = list.toList()) }
                    break
                }
            }
        }
    }
}
