/*
 * A state reducer that sets the displayed items to a copy of the posts and raises the refresh
 * flag.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.FeedPostBean

internal class ObservePostRemoveState(
    private val mutablePosts: List<FeedPostBean>,
) : (FragmentUpdateContract.State) -> FragmentUpdateContract.State {
    /**
     * Unlike the items, the load result holds the passed list itself rather than a copy.
     */
    override operator fun invoke(currentState: FragmentUpdateContract.State): FragmentUpdateContract.State = currentState.copy(
        listLoadResult = Result.Success(mutablePosts),
        isRefresh = true,
        updateListItems = mutablePosts.toList(),
    )
}
