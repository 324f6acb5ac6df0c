/*
 * A state reducer that sets both the load result and the displayed items to copies of the given
 * list, so later edits to the caller's list do not reach the state.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.FeedPostBean

internal class ObserveArticleUpdateState(
    private val curList: List<FeedPostBean>,
) : (FragmentUpdateContract.State) -> FragmentUpdateContract.State {
    override operator fun invoke(currentState: FragmentUpdateContract.State): FragmentUpdateContract.State = currentState.copy(
        listLoadResult = Result.Success(curList.toList()),
        updateListItems = curList.toList(),
    )
}
