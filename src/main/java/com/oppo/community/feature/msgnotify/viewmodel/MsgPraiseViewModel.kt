/*
 * Loads praise messages for a notification screen and publishes each outcome through setState,
 * tagging it with an operate code (2 refresh, 3 load more, 4 stored list shown, 5 stored list for
 * cleanup, 6 count result, 7 unread list) so the observer can tell which action produced the
 * state. Paging from the repository shares the page counter between getPraiseList and
 * refreshPraiseList. Each public method launches its own coroutine in viewModelScope and uses
 * collectLatest on a repository flow, so a new emission cancels handling of the previous one.
 */
package com.oppo.community.feature.msgnotify.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.msgnotify.data.MsgNotifyRepository
import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyDataBean
import com.oppo.community.feature.msgnotify.data.db.entity.MsgPraiseEntity
import com.oppo.community.feature.msgnotify.util.MsgUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MsgPraiseViewModel(private val repository: MsgNotifyRepository) :
    BusinessViewModel<MsgPraiseContract.State, MsgPraiseContract.Effect>() {
    companion object {
        /**
         * A page with fewer items than this is treated as the last one; for example, 7 items sets
         * noMore to true and 10 items leaves it false.
         */
        private const val PAGE_SIZE = 10
    }


    override fun createInitialState() = MsgPraiseContract.State()

    /**
     * Next page number to request. It is reset to 1 on refresh and increased only after a
     * successful load.
     */
    private var page = 1

    /**
     * Appends the next page to the current praiseList, or starts over from page 1 when refresh is
     * true. It publishes operate 2 for a refresh and 3 for loading more.
     */
    fun getPraiseList(
        refresh: Boolean,
        subtype: Byte,
        typeId: Long
    ) {
        // copy of the current list, taken before the coroutine starts
        val curList = currentState.praiseList.toMutableList()
        if (refresh) {
            page = 1
            curList.clear()
        }
        viewModelScope.launch {
            repository.loadInteractiveMessages(subtype, typeId, page, PAGE_SIZE)
                .asResult()
                .collectLatest {
                    // noMore starts as true so that a failed or empty response stops further
                    // paging.
                    var noMore = true
                    if (it.isSucceeded) {
                        // The page number advances on any success, even when the returned list is
                        // empty.
                        page++
                        val list = it.dataOrNull
                        if (!list.isNullOrEmpty()) {
                            curList.addAll(list)
                            noMore = list.size < PAGE_SIZE
                        }
                    }
                    setState {
                        copy(
                            result = it,
                            operate = if (refresh) 2
                            else 3,
                            praiseList = curList,
                            noMore = noMore
                        )
                    }
                }
        }
    }

    /**
     * Hands the entities to repository.toPraiseIds. It only writes a debug log on success and
     * leaves the state unchanged.
     */
    fun insertPraiseList(list: List<MsgPraiseEntity>) {
        viewModelScope.launch {
            repository.toPraiseIds(list)
                .asNormalResult()
                .collectLatest {
                    if (it.isSucceeded) {
                        val message = "sam -> insertPraiseList() success: list.size=${list.size}"
                        val priority = LogLevel.DEBUG.priority
                        // tag from the first stack frame that is not part of the logger
                        val element = Thread.currentThread().stackTrace.firstOrNull { frame -> !frame.isIgnorable() }
                        val tag = element?.simpleClassName()
                        log(priority, tag ?: "", message, null)
                    }
                }
        }
    }

    /**
     * Converts the read praise records into beans and publishes them as dbList with operate 5. On
     * failure, the state is still published with an empty dbList.
     */
    fun queryAndCleanDBMsg() {
        viewModelScope.launch {
            repository.observeReadPraiseMessages()
                .asNormalResult()
                .collectLatest {
                    val list = ArrayList<MsgNotifyDataBean>()
                    if (it.isSucceeded) {
                        val list1 = it.dataOrNull //List<MsgPraiseEntity>
                        if (list1 != null) {
                            list.addAll(MsgUtil.convertPraisesToBeans(list1))
                        }
                    }
                    setState {
                        copy(
                            result = it,
                            operate = 5,
                            dbList = list
                        )
                    }
                }
        }
    }

    /**
     * Shows the read praise records as the main praiseList with operate 4. It sets noMore to true
     * so that no remote paging follows the stored list.
     */
    fun queryAndShowDBMsg() {
        viewModelScope.launch {
            repository.observeReadPraiseMessages()
                .asNormalResult()
                .collectLatest {
                    val list = ArrayList<MsgNotifyDataBean>()
                    if (it.isSucceeded) {
                        val dbList = it.dataOrNull //List<MsgPraiseEntity>
                        if (dbList != null)
                            list.addAll(MsgUtil.convertPraisesToBeans(dbList))
                    }
                    setState {
                        copy(
                            result = it, operate = 4,
                            noMore = true, praiseList = list,
                        )
                    }
                }
        }
    }

    /**
     * Publishes the unread praise records as dbList with operate 7. Unlike the read-record
     * queries, a failed result publishes nothing.
     */
    fun querySortPraiseTable() {
        viewModelScope.launch {
            repository.observeUnreadPraiseMessages()
                .asNormalResult()
                .collectLatest {
                    val list = ArrayList<MsgNotifyDataBean>()
                    if (it.isSucceeded) {
                        val dbList = it.dataOrNull
                        if (dbList != null)
                            list.addAll(MsgUtil.convertPraisesToBeans(dbList))

                        setState {
                            copy(
                                result = it,
                                operate = 7,
                                dbList = list
                            )
                        }
                    }
                }
        }
    }

    /**
     * Refreshes from page 1 and replaces praiseList with exactly the returned page, or an empty
     * list when there is no data. It publishes operate 2.
     */
    fun refreshPraiseList(subtype: Byte, typeId: Long) {
        page = 1
        viewModelScope.launch {
            // The clear step runs inside the same coroutine before the load, so the first page is
            // requested only after stored messages are cleared.
            repository.clearAllMessages()
            repository.loadInteractiveMessages(subtype, typeId, page, PAGE_SIZE)
                .asResult()
                .collectLatest {
                    var noMore = true
                    if (it.isSucceeded) {
                        page++
                        if (!it.dataOrNull.isNullOrEmpty())
                            noMore = it.dataOrNull!!.size < PAGE_SIZE
                    }
                    setState {
                        copy(
                            result = it,
                            operate = 2,
                            praiseList = it.dataOrNull ?: emptyList(), noMore = noMore,
                        )
                    }
                }
        }
    }

    /**
     * Publishes operate 6 together with the count result, but only on success. The list fields are
     * not changed.
     */
    fun clearPraiseMsg() {
        viewModelScope.launch {
            repository.observeCommentCount()
                .asNormalResult()
                .collectLatest {
                    if (it.isSucceeded) {
                        setState {
                            copy(
                                result = it,
                                operate = 6,
                            )
                        }
                    }
                }
        }
    }
}
