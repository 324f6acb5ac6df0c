/*
 * Loads the user's "at mine" messages and publishes each outcome as a copied State. Pages come
 * from the repository's interactive-message call, and stored entries come from the repository's
 * flows. Each public method launches in viewModelScope, collects one repository flow and, apart
 * from insertAtMeList, ends in setState. The operate value tells the view which call produced the
 * state: 2 is a refresh, 3 an append, 4 stored entries shown, 5 stored entries for cleanup and 6 a
 * clear. getAtMineList and refreshAtMeList share the page counter, so a refresh resets paging for
 * later appends.
 */
package com.oppo.community.feature.msgnotify.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.msgnotify.data.MsgNotifyRepository
import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyDataBean
import com.oppo.community.feature.msgnotify.data.db.entity.MsgAtMineEntity
import com.oppo.community.feature.msgnotify.util.MsgUtil
import kotlinx.coroutines.launch

internal class MsgAtMineViewModel(
    private val repository: MsgNotifyRepository
) : BusinessViewModel<MsgAtMineContract.State, MsgAtMineContract.Effect>() {

    companion object {
        /**
         * Number of items requested per page; a shorter page is read as the end of the list.
         */
        private const val pageSize = 10
    }

    /**
     * Next page to request, counted from 1; it is reset by a refresh and advanced after each
     * successful load.
     */
    private var page = 1

    override fun createInitialState(): MsgAtMineContract.State {
        return MsgAtMineContract.State()
    }

    fun getAtMineList(refresh: Boolean, subtype: Byte, typeId: Long) {
        // Works on a copy of the shown list so an append builds on it. Example: 20 items shown,
        // page 3, refresh false; a full page gives 30 items and page 4.
        val curList = currentState.atMineList.toMutableList()
        if (refresh) {
            page = 1
            curList.clear()
        }
        viewModelScope.launch {
            repository.loadInteractiveMessages(
                subtype, typeId, page, pageSize
            ).asResultDefault().collect { result ->
                var notMore = true
                if (result.isSucceeded) {
                    page += 1
                    result.getDataOrNull()?.let { list ->
                        curList.addAll(list)
                        // Example: 7 items against a page size of 10 sets noMore; exactly 10
                        // leaves it false even if nothing follows.
                        notMore = list.size < pageSize
                    }
                }
                // State is published even on failure, and curList is then unchanged apart from the
                // clear done by a refresh.
                setState {
                    copy(
                        result = result,
                        operate = if (refresh) 2 else 3,
                        noMore = notMore,
                        atMineList = curList
                    )
                }
            }
        }
    }

    fun insertAtMeList(list: List<MsgAtMineEntity>) {
        viewModelScope.launch {
            // Only success is logged; a failure leaves the state untouched.
            repository.toAtMineIds(list).asNormalResultDefault().collect { result ->
                if (result.isSucceeded) {
                    val message = "jdoe -> insertAtMeList() success: list.size=${list.size}"
                    val priority = LogLevel.DEBUG.priority
                    // tag the log with the first stack frame outside the logging utilities
                    val caller = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    // The tag is empty when every stack frame is ignorable.
                    log(priority, caller?.simpleClassName() ?: "", message, null)
                }
            }
        }
    }

    fun queryAndCleanDBMsg() {
        viewModelScope.launch {
            // Each emission of the stored-message flow is converted to beans and placed in dbList,
            // and atMineList is left as it is.
            repository.observeAtMineMessages().asNormalResultDefault().collect { result ->
                val convertList: MutableList<MsgNotifyDataBean> = mutableListOf()
                if (result.isSucceeded) {
                    result.getDataOrNull()?.let { list ->
                        convertList.addAll(MsgUtil.convertAtMineToBeans(list))
                    }
                }
                setState {
                    copy(
                        result = result,
                        operate = 5,
                        dbList = convertList
                    )
                }
            }
        }
    }

    fun queryAndShowDBMsg() {
        viewModelScope.launch {
            // This uses the same conversion as queryAndCleanDBMsg, but it replaces atMineList and
            // sets noMore so the stored entries show without paging.
            repository.observeAtMineMessages().asNormalResultDefault().collect { result ->
                val convertList: MutableList<MsgNotifyDataBean> = mutableListOf()
                if (result.isSucceeded) {
                    result.getDataOrNull()?.let { list ->
                        convertList.addAll(MsgUtil.convertAtMineToBeans(list))
                    }
                }
                setState {
                    copy(
                        result = result,
                        operate = 4,
                        noMore = true,
                        atMineList = convertList
                    )
                }
            }
        }
    }

    fun refreshAtMeList(subtype: Byte, typeId: Long) {
        page = 1
        viewModelScope.launch {
            // Runs before the first-page request in the same coroutine.
            repository.clearAllMessages()
            repository.loadInteractiveMessages(
                subtype, typeId, page, pageSize
            ).asResultDefault().collect { result ->
                var notMore = true
                if (result.isSucceeded) {
                    page += 1
                    result.getDataOrNull()?.let { data ->
                        notMore = data.size < pageSize
                    }
                }
                // Unlike getAtMineList, the list is replaced by the returned page rather than
                // appended, and it becomes empty on failure.
                setState {
                    copy(
                        result = result,
                        operate = 2,
                        noMore = notMore,
                        atMineList = result.getDataOrNull() ?: emptyList()
                    )
                }
            }
        }
    }

    fun clearAtMeMsg() {
        viewModelScope.launch {
            // Every successful emission of the count flow publishes operate 6; the count is kept
            // only inside result.
            repository.observeAtMineCount().asNormalResultDefault().collect { result ->
                if (result.isSucceeded) {
                    // State changes only on success, so a failed clear is ignored.
                    setState {
                        copy(
                            result = result,
                            operate = 6
                        )
                    }
                }
            }
        }
    }
}
