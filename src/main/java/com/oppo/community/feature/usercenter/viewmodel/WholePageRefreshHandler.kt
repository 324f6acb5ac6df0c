/*
 * Replaces the whole feed state with a refresh result, advancing the page counter only when the
 * request succeeded.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean

private suspend fun FragmentUpdateViewModel.handleWholePageRefresh(result: Result<LoadMoreBean<FeedPostBean>>) {
    if (result.isSucceeded()) {
        currentPage = currentPage + 1
    }
    // Runs even on failure: with no data, noMore becomes true and the list is emptied, so paging
    // stops while response still holds the failed result.
    applyStateUpdate { state ->
        state.copy(
            response = result,
            isRefresh = true,
            noMore = result.getDataOrNull()?.noMore ?: true,
            updateListItems = result.getDataOrNull()?.rows ?: emptyList()
        )
    }
}
