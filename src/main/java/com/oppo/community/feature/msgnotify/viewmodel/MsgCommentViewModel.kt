/*
 * Drives the state of a comment-message screen by combining server pages of interactive messages
 * with comment records kept in a local database. Each public method launches a coroutine in
 * viewModelScope, collects a repository flow wrapped as a result, and pushes that result into
 * state through setState with an operate code that tells observers which action produced the
 * update: 2 first page, 3 appended page, 4 database list shown, 5 database list for cleaning, 6
 * cleared. The page counter is shared by getCommentList and refreshCommentList, so the next
 * non-refresh load continues from wherever either of them left off.
 */
package com.oppo.community.feature.msgnotify.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.msgnotify.data.MsgNotifyRepository
import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyDataBean
import com.oppo.community.feature.msgnotify.data.db.entity.MsgCommentEntity
import com.oppo.community.feature.msgnotify.util.MsgUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MsgCommentViewModel(
    private val repository: MsgNotifyRepository
) : BusinessViewModel<MsgCommentContract.State, MsgCommentContract.Effect>() {

    /**
     * Next server page to request; reset to 1 on refresh and advanced after each successful load,
     * so it holds 2 after the first page arrives.
     */
    private var page = 1

    companion object {
        /**
         * A page shorter than this ends paging: 7 items give noMore true, while exactly 10 give
         * false and the next request may return an empty page.
         */
        private const val PAGE_SIZE = 10
    }

    override fun createInitialState(): MsgCommentContract.State = MsgCommentContract.State()

    fun getCommentList(refresh: Boolean, subtype: Byte, typeId: Long) {
        // Snapshot taken before the coroutine starts; clearing it on refresh makes the new page
        // replace the list instead of being appended to it.
        val curList = currentState.commentList.toMutableList()
        if (refresh) {
            page = 1
            curList.clear()
        }
        viewModelScope.launch {
            repository.loadInteractiveMessages(subtype, typeId, page, PAGE_SIZE).asResultDefault()
                .collectLatest { state ->
                    var noMore = true
                    if (state.isSucceeded) {
                        // Advanced only on success, so a failed request is retried with the same
                        // page number.
                        page++
                        state.dataOrNull?.let {
                            curList.addAll(it)
                            noMore = it.size < PAGE_SIZE
                        }
                    }
                    // The result is passed along even on failure, with operate 2 for a refresh and
                    // 3 for an append.
                    setState {
                        copy(
                            result = state,
                            operate = if (refresh) 2 else 3,
                            noMore = noMore,
                            commentList = curList
                        )
                    }
                }
        }
    }

    fun insertCommentList(list: List<MsgCommentEntity>) {
        viewModelScope.launch {
            // Only a successful insert is logged at debug priority; a failure changes no state and
            // logs nothing.
            repository.insertInteractiveMessages(list)
                .asNormalResultDefault()
                .collectLatest { state ->
                    if (state.isSucceeded) {
                        val message = "robin -> insertCommentList() success: list.size=${list.size}"
                        val level = LogLevel.DEBUG.priority
                        // tag the log with the first caller frame that is not part of the logger
                        val caller = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                        printLog(level, caller?.simpleClassName() ?: "", message, null)
                    }
                }
        }
    }

    fun queryAndShowDBMsg() {
        viewModelScope.launch {
            repository.observeCommentMessages().asNormalResultDefault()
                .collectLatest { state ->
                    val dbList: MutableList<MsgNotifyDataBean> = mutableListOf()
                    if (state.isSucceeded) {
                        state.dataOrNull?.let {
                            dbList.addAll(MsgUtil.convertCommentsToBeans(it))
                        }
                    }
                    // noMore is forced true because the database list is shown whole, with no
                    // paging.
                    setState {
                        copy(
                            result = state,
                            operate = 4,
                            noMore = true,
                            commentList = dbList
                        )
                    }
                }
        }
    }

    fun queryAndCleanDBMsg() {
        viewModelScope.launch {
            repository.observeCommentMessages().asNormalResultDefault()
                .collectLatest { state ->
                    val dbList: MutableList<MsgNotifyDataBean> = mutableListOf()
                    if (state.isSucceeded) {
                        state.dataOrNull?.let {
                            dbList.addAll(MsgUtil.convertCommentsToBeans(it))
                        }
                    }
                    // Fills dbList and leaves commentList as it was, so the displayed list is not
                    // replaced.
                    setState {
                        copy(
                            result = state,
                            operate = 5,
                            dbList = dbList,
                        )
                    }
                }
        }
    }

    fun refreshCommentList(subtype: Byte, typeId: Long) {
        page = 1
        viewModelScope.launch {
            // All comment messages are marked read through the repository before the first page is
            // requested.
            repository.allCommentMessagesDataRead()
            repository.loadInteractiveMessages(subtype, typeId, page, PAGE_SIZE).asResultDefault()
                .collectLatest { state ->
                    var noMore = true
                    if (state.isSucceeded) {
                        page++
                        state.dataOrNull?.let {
                            noMore = it.size < PAGE_SIZE
                        }
                    }
                    // Unlike getCommentList, commentList becomes just this page, dropping any
                    // earlier entries; null data yields an empty list.
                    setState {
                        copy(
                            result = state,
                            operate = 2,
                            noMore = noMore,
                            commentList = state.dataOrNull ?: emptyList()
                        )
                    }
                }
        }
    }

    fun clearCommentMsg() {
        viewModelScope.launch {
            repository.cleanPraiseNotificationMessages()
                .asNormalResultDefault()
                .collectLatest { state ->
                    if (state.isSucceeded) {
                        // State is set only on success, so a failed clear emits no update to
                        // observers.
                        setState {
                            copy(
                                result = state,
                                operate = 6,
                            )
                        }
                    }
                }
        }
    }

}
