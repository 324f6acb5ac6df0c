/*
 * Fetches one page of five of another user's posts and merges the new rows into the caller-owned
 * curList. It applies a FlowListStateUpdate for every emitted result, failed ones included, but
 * advances the page index and no-more flag only on success.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlinx.coroutines.flow.collectLatest

/**
 * 加载他人动态列表
 *
 * - 非刷新时跳过当前列表中已有的 tid
 * - flag 为 4 的动态插到列表最前
 * - 成功时页码加一并更新 `noMore` 标志，每次结果都会更新状态
 */
internal suspend fun loadOtherUpdates(
    viewModel: FragmentUpdateViewModel,
    refresh: Boolean,
    uid: Long,
    curList: MutableList<FeedPostBean>,
) {
    // When refreshing, the set is empty and every row with a tid is kept. Otherwise shown tids are
    // skipped: shown {7, 9} with rows {9, 12} adds only 12.
    val ids = if (refresh) emptyList() else viewModel.currentState.updateListItems
        .mapNotNull { it.threadBaseInfoVO?.tid }
        .toSet()

    // A failed result reapplies this stored flag unchanged.
    var notMore = viewModel.currentState.isNoMoreFlag
    viewModel.repository.getOtherUpdateList(uid, viewModel.currentPage, 5)
        .asResultDefault()
        .collectLatest { result ->
            if (result.isSucceeded()) {
                viewModel.setPageIndex(viewModel.currentPage + 1)
                // Rows whose tid is null are dropped as well.
                result.dataOrNull?.rows?.forEach { entity ->
                    val tid = entity.threadBaseInfoVO?.tid
                    // 跳过已在列表中的 tid，flag 为 4 的动态放到最前
                    if (tid != null && !ids.contains(tid)) {
                        if (entity.threadBaseInfoVO?.flag == 4) {
                            // Each flag-4 row goes to index 0, so several of them end up in
                            // reverse response order.
                            curList.add(0, entity)
                        } else {
                            curList.add(entity)
                        }
                    }
                }
                // A missing body or noMore field counts as no more pages.
                notMore = result.dataOrNull?.noMore ?: true
            }
            viewModel.applyStateUpdate(
                FlowListStateUpdate(
                    curList = curList,
                    notMore = { notMore },
                    result = result,
                    refresh = refresh,
                )
            )
        }
}
