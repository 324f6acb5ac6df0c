/*
 * A state reducer that sets the displayed items to a copy of the given posts and clears the
 * refresh flag, leaving the load result untouched.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.service.data.article.FeedPostBean

internal class ObservePostRemoveClearState(
    private val mutablePosts: List<FeedPostBean>,
) : (FragmentUpdateContract.State) -> FragmentUpdateContract.State {
    override operator fun invoke(currentState: FragmentUpdateContract.State): FragmentUpdateContract.State = currentState.copy(
        isRefresh = false,
        updateListItems = mutablePosts.toList(),
    )
}
