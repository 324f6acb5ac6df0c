/*
 * Loads the next page of posts for a circle, adds posts that are not yet shown to the caller's
 * list, and publishes the outcome to the view model state. It reads and advances the view model's
 * shared pageIndex and dataType, so calls have to be made one after another. A dataType 1 request
 * that fails or returns no rows switches to dataType 2, resets pageIndex to 0 and hands off to
 * getCircleDetailsByDataType instead of publishing. The end-of-list flag can become true only
 * under dataType 2.
 */
package com.oppo.community.feature.circle.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.common.utils.writeLog
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlinx.coroutines.flow.collect

// Tags the message with the first caller frame that the logger does not skip
private inline fun logMessage(message: String) {
    // Looks up the calling class each time by walking the current thread's stack.
    val level = LogLevel.defaultLevel()
    val caller = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
    writeLog(level, caller?.let { simpleClassName(it) } ?: "", message, null)
}

suspend fun CircleDetailFragmentViewModel.fetchCircleDetails(
    refresh: Boolean,
    circleId: Long,
    circlePlateId: Int,
    sortType: Int,
    curList: MutableList<FeedPostBean>
) {
    // On refresh nothing is excluded; otherwise, with curList tids {5, 7} and a page of 7 and 9,
    // only 9 is appended.
    val areadyRequestTids = if (refresh) emptySet() else curList.mapNotNull { post ->
        post.threadBaseInfoVO?.tid
    }.toSet()

    // Starts from the current flag, so a dataType 2 failure publishes the earlier noMore
    // unchanged.
    var notMore = currentState.noMore
    repository.getCircleDetailThreadsByType(
        circleId, circlePlateId, sortType, dataType, pageIndex
    ).asResultDefault()
        .collect {
            when (it) {
                is Result.Success -> {
                    // The page counter advances even when the page turns out empty.
                    pageIndex++
                    it.data?.rows?.forEach { post ->
                        val tid = post.threadBaseInfoVO?.tid
                        // Posts without a tid are never appended.
                        if (tid != null && !areadyRequestTids.contains(tid)) {
                            curList.add(post)
                        }
                    }
                    // Data type 1 returned no posts: switch to data type 2 and load again from the first page
                    if (dataType == 1 && it.data?.rows.isNullOrEmpty()) {
                        logMessage("yee -> getCircleDetailsByDataType(): dataType切换1")
                        dataType = 2
                        pageIndex = 0
                        getCircleDetailsByDataType(refresh, circleId, circlePlateId, sortType)
                        return@collect
                    }
                    // Under dataType 1 this is always false, and under dataType 2 a missing noMore
                    // counts as no more.
                    notMore = dataType == 2 && (it.data?.noMore ?: true)
                    logMessage("yee -> getCircleDetailsByDataType(): success:dataType=$dataType, page=$pageIndex, noMore=$notMore")
                    // toList publishes a snapshot, so later appends to curList do not change this
                    // state.
                    setState {
                        copy(
                            result = it,
                            refresh = refresh,
                            noMore = notMore,
                            flowList = curList.toList()
                        )
                    }
                }
                is Result.Fail, is Result.Error -> {
                    logMessage("yee -> getCircleDetailsByDataType(): fail.dataType=$dataType, page=$pageIndex")
                    // A dataType 1 failure is not published; the request moves on to dataType 2
                    // from page 0.
                    if (dataType == 1) {
                        logMessage("yee -> getCircleDetailsByDataType(): dataType切换2")
                        dataType = 2
                        pageIndex = 0
                        getCircleDetailsByDataType(false, circleId, circlePlateId, sortType)
                    } else {
                        setState {
                            copy(
                                result = it,
                                refresh = refresh,
                                noMore = notMore,
                                flowList = curList.toList()
                            )
                        }
                    }
                }
                else -> {}
            }
        }
}
