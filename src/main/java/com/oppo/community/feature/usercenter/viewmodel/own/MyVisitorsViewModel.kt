/*
 * Holds the state for a page of profile visitors and for follow actions on them. getFollowerList
 * loads pages from UserCenterRepository and appends them to the current list, keeping a page
 * counter and one tracked load job. updateFollowState and updateRedDot replace the first entry
 * with a matching uid by a changed copy. followUser and unFollowUser call UserOperationRepository
 * and emit a ShowToast effect when a successful reply lacks code 200, or when a failure still
 * carries a message. All state changes go through setState on BusinessViewModel.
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
import com.oppo.community.feature.usercenter.viewmodel.own.MyVisitorsContract.Effect.ShowToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyVisitorsViewModel(
    private val repository: UserCenterRepository
) : BusinessViewModel<MyVisitorsContract.State, MyVisitorsContract.Effect>() {
    companion object {
        /**
         * Reply code that counts as a successful follow or unfollow; any other code, or a missing
         * message, leads to a toast.
         */
        private const val SUCCESS_CODE = 200
    }

    /**
     * Next page to request, starting at 1; reset to 1 on a refresh and advanced only when the
     * server reports more pages.
     */
    private var pageIndex = 1
    /**
     * A refresh cancels this job before clearing the list; a load-more call replaces the reference
     * without cancelling the earlier job.
     */
    private var loadJob: Job? = null
    override fun createInitialState(): MyVisitorsContract.State {
        return MyVisitorsContract.State()
    }

    fun updateFollowState(uid: Long, followState: Int) {
        viewModelScope.launch {
            // Only the first entry with a matching uid is replaced, and state is set from a new
            // list; if no uid matches, state is left untouched.
            val list = currentState.list
            val newList = list.toMutableList()
            for ((index, item) in list.withIndex()) {
                if (uid == item.uid) {
                    val newData = item.copy(relation = followState)
                    newList[index] = newData
                    setState { copy(list = newList.toList()) }
                    break
                }
            }
        }
    }

    fun updateRedDot(uid: Long) {
        viewModelScope.launch {
            val list = currentState.list
            val newList = list.toMutableList()
            for ((index, item) in list.withIndex()) {
                if (uid == item.uid) {
                    // Setting isNew to 0 clears the new-visitor marker for that one entry.
                    val newData = item.copy(isNew = 0)
                    newList[index] = newData
                    setState { copy(list = newList.toList()) }
                    break
                }
            }
        }
    }

    fun getFollowerList(uid: String, needUpdateUI: Boolean) {
        // A refresh cancels any running load, restarts at page 1 and empties the list before the
        // request is sent.
        if (needUpdateUI) {
            loadJob?.cancel()
            pageIndex = 1
            setState {
                copy(list = arrayListOf())
            }
        }
        loadJob = viewModelScope.launch {
            val flow = repository.getMyVisitorsList(
                uid,
                pageIndex, 20
            ).asResult()
            // Pages are appended to the items present when the request starts
            val newList =
                currentState.list.toMutableList()
            flow.collectLatest {
                when (it) {
                    is Result.Success -> {
                        val visitorsList = it.data
                        visitorsList?.let { it1 ->
                            newList.addAll(it1.historys)
                        }
                            // A null body also counts as having more pages, because null != 0 is
                            // true. With hasNext = 1 on page 1, pageIndex becomes 2 and the next
                            // non-refresh call asks for page 2.
                            if (visitorsList?.hasNext != 0) {
                                ++pageIndex
                            }
                        // today and total fall back to 0 when the body is null; needUpdateState
                        // reports whether this load was a refresh.
                        setState {
                            copy(
                                result = it,
                                list = newList.toList(),
                                todayVisitors = visitorsList?.today ?: 0L,
                                totalVisitors = visitorsList?.total ?: 0L,
                                hasNext = visitorsList?.hasNext != 0,
                                needUpdateState = needUpdateUI
                            )
                        }
                    }
                    is Result.Fail, is Result.Error -> {
                        // A failure keeps the list, counters and page index as they are and only
                        // exposes the result.
                        setState {
                            copy(
                                result = it
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * 关注添加
     */
    fun followUser(mUid: Long) {
        viewModelScope.launch {
            // A new UserOperationRepository is created for each call.
            UserOperationRepository.create().follow(mUid)
                .asNormalResult()
                .collectLatest {
                    if (it is Result.Success) {
                        val message = it.data.message
                        // A success still toasts when message is null or its code is not 200. For
                        // example, code 500 with msg "x" shows "x", while code 200 shows nothing.
                        if (!(message != null && SUCCESS_CODE == message.code)) {
                            sendEffect {
                                ShowToast(it.data.message?.msg)
                            }
                        }
                    } else if (it is Result.Fail || it is Result.Error) {
                        val data = it.getDataOrNull()
                        val msg = data?.message?.msg
                        // A failure toasts only when the response still carries a non-empty msg;
                        // otherwise it passes silently.
                        if (!TextUtils.isEmpty(msg)) {
                            sendEffect {
                                ShowToast(it.getDataOrNull()?.message?.msg)
                            }
                        }
                    }
                }
        }
    }

    /**
     * 取消关注
     */
    fun unFollowUser(mUid: Long) {
        viewModelScope.launch {
            UserOperationRepository.create().unFollow(mUid)
                .asNormalResult()
                .collectLatest {

                    if (it is Result.Success) {
                        val message = it.data.message
                        // Same rule as for following: only a message with code 200 suppresses the
                        // toast.
                        if (!(message != null && SUCCESS_CODE == message.code)) {
                            sendEffect {
                                ShowToast(it.data?.message?.msg)
                            }
                        }
                    } else if (it is Result.Fail || it is Result.Error) {
                        val data = it.getDataOrNull()
                        val msg = data?.message?.msg
                        if (!TextUtils.isEmpty(msg)) {
                            sendEffect {
                                ShowToast(it.getDataOrNull()?.message?.msg)
                            }
                        }
                    }
                }
        }
    }
}
