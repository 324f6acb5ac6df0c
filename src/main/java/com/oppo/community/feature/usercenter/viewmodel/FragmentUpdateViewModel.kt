/*
 * Keeps the state of a user's post feed and changes it after page loads, user actions and app-wide
 * events. Each method copies the current updateListItems, edits the copy, and publishes it through
 * setState as a new immutable list, so the UI only ever sees whole snapshots. The shared pageIndex
 * holds the next page to request: refreshes reset it to 1, and only pages that return posts move
 * it forward. Sticky changes reload the first page through getFlowList(uid, true). Each observe
 * method has to be called once to start listening to a CommunityStateObserver flow for comment,
 * praise or removal events.
 */
package com.oppo.community.feature.usercenter.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.UserOperationRepository
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Built with a UserCenterRepository that serves feed pages, sticky and delete calls and user info
 * sync, while praise requests go through UserOperationRepository instead.
 */
class FragmentUpdateViewModel(
    internal val repository: UserCenterRepository,
) : BusinessViewModel<FragmentUpdateContract.State, FragmentUpdateContract.Effect>() {

    /**
     * Next page to request, shared by both getFlowList overloads and reFreshWholePage; a failed or
     * empty load leaves it unchanged, so the next attempt asks for the same page again.
     */
    private var pageIndex = 1

    override fun createInitialState(): FragmentUpdateContract.State {
        return FragmentUpdateContract.State()
    }

    /**
     * 用户动态流列表拉取
     * */
    fun getFlowList(refresh: Boolean) {
        // The list is copied before the coroutine starts and new rows are appended to that copy;
        // on refresh only the copy is emptied, so the items on screen stay until a response
        // arrives.
        val list = currentState.updateListItems.toMutableList()
        if (refresh) {
            pageIndex = 1
            list.clear()
        }
        viewModelScope.launch {
            repository.getUpdateList(pageIndex)
                .asResultDefault()
                .collect {
                    // silent is true for load-more and false for refresh. On failure noMoreFlag is
                    // set back to false so paging can be tried again, and the error is shown as a
                    // toast.
                    asyncOnResult(it, silent = !refresh, onError = {
                        setState { copy(isRefresh = refresh, noMoreFlag = false) }
                        sendEffect { FragmentUpdateContract.Effect.ShowToast(it) }
                    }) {
                        // A null or empty page is reported as Result.Error with code -1 and
                        // noMoreFlag true, and updateListItems in state is left as it was; for
                        // example, asking for page 3 when only two pages exist ends paging and
                        // keeps the current list.
                        if (rows.isNullOrEmpty()) {
                            setState {
                                copy(
                                    listLoadResult = Result.Error("", -1),
                                    isRefresh = refresh,
                                    noMoreFlag = true,
                                )
                            }
                        } else {
                            list.addAll(rows.orEmpty())
                            setState {
                                copy(
                                    listLoadResult = Result.Success(Unit),
                                    isRefresh = refresh,
                                    noMoreFlag = false,
                                    updateListItems = list.toList()
                                )
                            }
                            // Moved only after the new state is set, so a page of rows takes
                            // pageIndex from, say, 2 to 3 for the next load-more.
                            ++pageIndex
                        }
                    }
                }
        }
    }

    /**
     * Loads the feed of the user given by uid, five posts per page, with separate paths for
     * load-more and refresh.
     */
    fun getFlowList(uid: Long, refresh: Boolean) {
        val list = currentState.updateListItems.toMutableList()
        if (refresh) {
            pageIndex = 1
            list.clear()
        }

        viewModelScope.launch {
            // The load-more path works like the other overload: rows are appended to the snapshot,
            // and an empty page ends paging.
            if (refresh.not()) {
                repository.getOtherUpdateList(uid, pageIndex, 5)
                    .asResultDefault()
                    .collect {
                        asyncOnResult(it, silent = !refresh, onError = {
                            setState { copy(isRefresh = refresh, noMoreFlag = false) }
                            sendEffect { FragmentUpdateContract.Effect.ShowToast(it) }
                        }) {
                            if (rows.isNullOrEmpty()) {
                                setState {
                                    copy(
                                        listLoadResult = Result.Error("", -1),
                                        isRefresh = refresh,
                                        noMoreFlag = true,
                                    )
                                }
                            } else {
                                list.addAll(rows.orEmpty())
                                setState {
                                    copy(
                                        listLoadResult = Result.Success(Unit),
                                        isRefresh = refresh,
                                        noMoreFlag = false,
                                        updateListItems = list.toList()
                                    )
                                }
                                ++pageIndex
                            }
                        }
                    }
            } else {
                // On the refresh path the first page replaces the list even when it is empty,
                // listLoadResult is Success in both cases, and noMoreFlag keeps its earlier value.
                repository.getOtherUpdateList(uid, pageIndex, 5)
                    .asResultDefault()
                    .collect {
                        asyncOnResult(it, silent = !refresh, onError = {
                            setState { copy(isRefresh = refresh, noMoreFlag = false) }
                            sendEffect { FragmentUpdateContract.Effect.ShowToast(it) }
                        }) {
                            // The list is cleared again inside the callback, so the published list
                            // holds only the rows from this response.
                            list.clear()
                            list.addAll(rows.orEmpty())
                            setState {
                                copy(
                                    listLoadResult = Result.Success(Unit),
                                    isRefresh = refresh,
                                    updateListItems = list.toList()
                                )
                            }
                            // pageIndex goes from 1 to 2 only when the first page had posts.
                            if (!rows.isNullOrEmpty()) ++pageIndex
                        }
                    }
            }

        }
    }

    /**
     * 点赞
     * */
    fun likePost(tid: Long) {
        viewModelScope.launch {
            // The post is looked up by tid in the current list; if it is not there, the coroutine
            // returns and no request is sent.
            val bean =
                currentState.updateListItems.toMutableList().find { it.threadBaseInfoVO?.tid == tid }
                    ?: return@launch
            // Sends the post's current praised value and its author uid, or 0 when the author is
            // missing. The success block is empty, so the list is not changed here.
            UserOperationRepository.create()
                .praisePost(
                    postId = tid,
                    authorId = bean.author?.uid ?: 0,
                    praised = bean.praised
                )
                .asNormalResultDefault().collect {
                    asyncOnResult(it) { }
                }
        }
    }

    fun cancelSticky(uid: Long, tid: Long) {
        viewModelScope.launch {
            repository.cancelSticky(tid).asNormalResultDefault()
                .collect {
                    // A toast is sent for every emitted result before success is checked. Its text
                    // comes from getDataOrNull()?.msg, so it can be null.
                    sendEffect { FragmentUpdateContract.Effect.ShowToast(it.getDataOrNull()?.msg) }
                    asyncOnResult(it) {
                        // When the unsticky call succeeds, the first page of uid's feed is
                        // reloaded through the refresh path, which replaces the list.
                        getFlowList(uid, true)
                    }
                }
        }
    }

    fun setSticky(uid: Long, tid: Long) {
        viewModelScope.launch {
            repository.setSticky(tid).asNormalResultDefault()
                .collect {
                    // Unlike cancelSticky, no toast is sent here; success only reloads the first
                    // page of uid's feed.
                    asyncOnResult(it) {
                        getFlowList(uid, true)
                    }
                }
        }
    }

    fun deleteUpdate(tid: Long) {
        viewModelScope.launch {
            repository.deleteUpdate(tid).asNormalResultDefault()
                .collect {
                    asyncOnResult(it) {
                        // The post with the deleted tid is removed from a fresh copy of the state.
                        // If the tid is not in the list, the copy is unchanged but is still
                        // published.
                        val list = currentState.updateListItems.toMutableList()
                        list.indexOfFirst {
                            it.threadBaseInfoVO?.tid == tid
                        }.let {
                            if (it != -1) {
                                list.removeAt(it)
                            }
                        }
                        val isEmpty = list.isEmpty()
                        setState {
                            copy(
                                listLoadResult = if (isEmpty) {
                                    Result.Error("", -1)
                                } else Result.Success(Unit),
                                updateListItems = list.toList(),
                            )
                        }
                        sendEffect {
                            FragmentUpdateContract.Effect.ShowToast(
                                "已删除"
                            )
                        }
                        // The block's last value, isEmpty, is handed back to asyncOnResult as its
                        // result.
                        isEmpty
                    }
                }
        }
    }

    fun observeArticleUpdate() {
        viewModelScope.launch {
            // Collects until viewModelScope is cancelled. Each event changes the comment count of
            // the matching post, and an event for a tid not in the list returns without touching
            // state.
            CommunityStateObserver.commentCountFlow.collect { bean ->
                val list = currentState.updateListItems.toMutableList()
                list.indexOfFirst { it.threadBaseInfoVO?.tid == bean.tid }.let {
                    if (it == -1) {
                        return@collect
                    }
                    val post = list[it]
                    // bean.isAddComment changes the count by 1 or -1, and the result is clamped at 0. For
                    // example, a count of 2 with a change of -5 gives 0.
                    list[it] = post.copy(
                        threadStatVO = post.threadStatVO?.copy(
                            commentCount = max(
                                post.threadStatVO.commentCount + if (bean.isAddComment) 1 else -1,
                                0
                            )
                        )
                    )
                }
                // Reached only when the post was found, and publishes the copy with the edited
                // count.
                setState {
                    copy(
                        updateListItems = list.toList()
                    )
                }
            }
        }
    }

    fun addPost(post: FeedPostBean) {
        val list = currentState.updateListItems.toMutableList()
        // The new post goes to the top of the list, and the state is marked as a successful
        // refresh with paging open; pageIndex is not touched.
        list.add(0, post)
        setState {
            copy(
                listLoadResult = Result.Success(Unit),
                isRefresh = true,
                noMoreFlag = false,
                updateListItems = list.toList()
            )
        }
    }

    fun observePraiseUpdate() {
        viewModelScope.launch {
            // Works like the comment observer: praiseStatus and the praise count of the matching
            // post are replaced, and an event for a tid not in the list is ignored.
            CommunityStateObserver.postPraiseFlow.collect { bean ->
                val list = currentState.updateListItems.toMutableList()
                list.indexOfFirst { it.threadBaseInfoVO?.tid == bean.tid }.let {
                    if (it == -1) {
                        return@collect
                    }
                    val post = list[it]
                    // bean.praiseStatus 1 is the new praised flag. The count goes up or down by 1
                    // and never below 0, so unpraising at 0 stays 0.
                    list[it] = post.copy(
                        praiseStatus = bean.praiseStatus,
                        threadStatVO = post.threadStatVO?.copy(
                            praise = max(
                                if (bean.praiseStatus == 1) post.threadStatVO.praise + 1 else post.threadStatVO.praise - 1,
                                0
                            )
                        )
                    )
                }
                setState {
                    copy(
                        updateListItems = list.toList()
                    )
                }
            }
        }
    }

    fun observePostRemove() {
        viewModelScope.launch {
            // Each value from longFlow is matched as a tid, and the matching post is taken out of
            // the list.
            CommunityStateObserver.longFlow.collect {
                val list = currentState.updateListItems.toMutableList()
                list.indexOfFirst { post ->
                    post.threadBaseInfoVO?.tid == it
                }.let { index ->
                    if (index == -1) {
                        return@collect
                    }
                    list.removeAt(index)
                    // State changes only when a post was removed, and the list stays marked as a
                    // successful load.
                    setState {
                        copy(
                            listLoadResult = Result.Success(Unit),
                            isRefresh = false,
                            // 瞎编写个true，等下一次实际加载的时候loadMore状态自然就改了
                            noMoreFlag = true,
                            updateListItems = list.toList()
                        )
                    }
                }
            }
        }
    }

    fun reFreshWholePage() {
        // The list is reloaded from the first page. pageIndex advances only when posts arrive.
        pageIndex = 1
        viewModelScope.launch {
            // 刷新时顺带更新个人信息
            repository.syncUserInfo()
            // The page size is 10 here. The returned posts replace the whole list, so an empty
            // response clears it while still reporting Success with noMoreFlag false.
            repository.refreshUpdateList(pageIndex, 10).asResultDefault().collect {
                asyncOnResult(
                    t = it,
                    onSuccess = {
                        val posts = rows.orEmpty()
                        setState {
                            copy(
                                listLoadResult = Result.Success(Unit),
                                isRefresh = false,
                                noMoreFlag = false,
                                updateListItems = posts
                            )
                        }
                        if (posts.isNotEmpty()) ++pageIndex
                    }
                )
            }
        }
    }
}
