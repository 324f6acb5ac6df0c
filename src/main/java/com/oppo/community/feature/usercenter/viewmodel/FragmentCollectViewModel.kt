/*
 * Holds the state of a user's collected-posts list. It loads pages from UserCenterRepository,
 * removes entries when a collection is cancelled, and patches comment and praise counts that
 * arrive through CommunityStateObserver flows. Each action copies currentState.collectList into a
 * mutable list, edits that copy, and publishes a new immutable list through setState.
 * getCollectList keeps pageIndex between calls, and a refresh resets it to 1. Each call to an
 * observe method starts one more collector in viewModelScope that lasts as long as the ViewModel.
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
import com.oppo.community.core.service.data.article.PostCollectBean
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.UserOperationRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class FragmentCollectViewModel(
    private val repository: UserCenterRepository,
) :
    BusinessViewModel<FragmentCollectContract.State, FragmentCollectContract.Effect>() {

    /**
     * Next page to request. It starts at 1, goes up only after a successful page load, and goes
     * back to 1 on refresh.
     */
    private var pageIndex = 1
    override fun initialState(): FragmentCollectContract.State = FragmentCollectContract.State()

    fun cancelCollect(tid: Long) {
        viewModelScope.launch {
            // The list is copied before the request, and the removal is made on this copy.
            val curList = currentState.collectList.toMutableList()
            repository.cancelCollect(tid).asNormalResult().collectLatest {
                if (it.isSucceeded()) {
                    val collectEntity = it.getDataOrNull()
                    // A successful call with body code 500 leaves the list unchanged and only
                    // shows the message. A null body counts as success, because null != 500.
                    if (collectEntity?.code != 500) {
                        val find = curList.firstOrNull { item ->
                            item.threadBaseInfoVO?.tid == tid
                        }
                        // If the tid is not in the list, nothing happens: no toast, no
                        // notification and no state change.
                        if (find != null) {
                            curList.remove(find)
                            sendEffect {
                                FragmentCollectContract.Effect.ShowToast(it.getDataOrNull()?.msg)
                            }
                            //通知取消收藏
                            CommunityStateObserver.postCollectState.value =
                                PostCollectBean(0, 0)
                            // Posting (0, 0) first means this second assignment always differs
                            // from the previous value, even when the last cancelled post had the
                            // same tid.
                            CommunityStateObserver.postCollectState.value =
                                PostCollectBean(tid, 0)
                            setState {
                                copy(
                                    result = Result.Success(Unit),
                                    collectList = curList.toList(),
                                    refresh = true,
                                )
                            }
                        }
                    } else {
                        sendEffect {
                            FragmentCollectContract.Effect.ShowToast(it.getDataOrNull()?.msg)
                        }
                    }
                }
            }
        }
    }

    fun getCollectList(refresh: Boolean, uid: Long) {
        // The reset happens synchronously before launch, so a refresh request always asks for page
        // 1.
        val curList = currentState.collectList.toMutableList()
        if (refresh) {
            pageIndex = 1
            curList.clear()
        }

        viewModelScope.launch {
            //去重标识
            val collectIds = if (refresh) {
                emptyList()
            } else {
                currentState.collectList.mapNotNull { element ->
                    element.threadBaseInfoVO?.tid
                }
                    .toSet()
            }
            // Keeps the previous value unless a successful result replaces it.
            var noMore = currentState.noMore
            repository.getCollectList(pageIndex, uid).asResult()
                .collectLatest {
                    if (it.isSucceeded()) {
                        pageIndex += 1
                        val data = it.getDataOrNull()
                        //去重
                        data?.rows?.forEach { item ->
                            val tid = item.threadBaseInfoVO?.tid
                            // Rows without a tid are never added.
                            if (tid != null) {
                                if (!collectIds.contains(tid)) {
                                    curList.add(item)
                                }
                            }
                        }
                        // True only when the body exists and its noMore flag is explicitly true.
                        noMore = (it.getDataOrNull()?.noMore == true)
                    }
                    // Runs for every emission, including ones that are not successes, so result
                    // always shows the latest status. After a refresh, such an emission publishes
                    // an empty list.
                    setState {
                        copy(
                            result = it,
                            collectList = curList.toList(),
                            refresh = refresh,
                            noMore = noMore
                        )
                    }
                }
        }
    }

    fun likePost(position: Int) {
        viewModelScope.launch {
            val temp = currentState.collectList.toMutableList()
            val element = temp.getOrNull(position)
            if (element != null) {
                // The current praised flag is sent unchanged, and a missing tid or uid goes out as
                // 0. This method never edits the list. Count changes come only through
                // observePraiseUpdate.
                UserOperationRepository.create().praisePost(
                    element.threadBaseInfoVO?.tid ?: 0L,
                    element.author?.uid ?: 0L,
                    element.praised
                ).asNormalResult().collectLatest {
                    if (it is Result.Success) {
                        // A toast is shown only when the request succeeded but the body code is
                        // not 200.
                        if (200 != it.data.code) {
                            sendEffect {
                                FragmentCollectContract.Effect.ShowToast(it.data.msg)
                            }
                        }
                    }
                }
            }
        }
    }

    fun observeCommentUpdate() {
        viewModelScope.launch {
            CommunityStateObserver.commentCountFlow.collectLatest {
                // Events with tid 0 are ignored.
                if (it.tid != 0L) {
                    val curList = currentState.collectList.toMutableList()
                    val tempBean = curList.firstOrNull { item ->
                        item.threadBaseInfoVO?.tid == it.tid
                    }
                    if (tempBean != null) {
                        // Each event moves the count by one. For example, 5 becomes 6 when a
                        // comment is added. A missing count is treated as 0, so a deletion then
                        // gives -1. If threadStatVO is null it stays null.
                        val temp = tempBean.copy(
                            threadStatVO = tempBean.threadStatVO?.copy(
                                commentCount = if (it.isAddComment) {
                                    (tempBean.threadStatVO?.commentCount ?: 0) + 1
                                } else {
                                    (tempBean.threadStatVO?.commentCount ?: 0) - 1
                                }
                            )
                        )
                        val index = curList.indexOf(tempBean)
                        curList[index] = temp
                        setState {
                            copy(
                                result = Result.Success(curList.toList()),
                                collectList = curList.toList()
                            )
                        }
                    }
                }
            }
        }
    }

    fun observePraiseUpdate() {
        viewModelScope.launch {
            CommunityStateObserver.postPraiseFlow.collectLatest {
                if (it.tid != 0L) {
                    val currentList = currentState.collectList.toMutableList()
                    val tempBean = currentList.firstOrNull { item ->
                        item.threadBaseInfoVO?.tid == it.tid
                    }
                    if (tempBean != null) {
                        val index = currentList.indexOf(tempBean)
                        val tempModified =
                            tempBean.copy(
                                threadStatVO = tempBean.threadStatVO?.copy(
                                    praise = if (tempBean.praised) {
                                        // The direction comes from the item's praised field, not
                                        // from the event. praised = true with praise 8 gives 7. A
                                        // missing count becomes 0. Only praiseStatus is taken from
                                        // the event, and praised itself is not changed here.
                                        tempBean.threadStatVO?.praise?.minus(1) ?: 0
                                    } else {
                                        tempBean.threadStatVO?.praise?.plus(1) ?: 0
                                    }
                                ),
                                praiseStatus = it.praiseStatus
                            )
                        currentList[index] = tempModified
                        setState {
                            copy(
                                collectList = currentList.toList()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the entry locally with no network call and sets refresh = false. It does nothing if
     * the tid is absent.
     */
    fun updateCollectList(tid: Long) {
        val curList = currentState.collectList.toMutableList()
        val tempBean = curList.firstOrNull { item ->
            item.threadBaseInfoVO?.tid == tid
        }
        if (tempBean != null) {
            curList.remove(tempBean)
            setState {
                copy(
                    result = Result.Success(Unit),
                    collectList = curList.toList(),
                    refresh = false,
                )
            }
        }
    }
}
