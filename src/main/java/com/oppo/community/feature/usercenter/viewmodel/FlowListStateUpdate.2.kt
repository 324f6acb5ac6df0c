package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlin.jvm.internal.Ref

internal class FlowListStateUpdate(
    private val curList: MutableList<FeedPostBean>,
    private val notMore: Ref.BooleanRef,
    private val result: Result<LoadMoreBean<FeedPostBean>>,
    private val refresh: Boolean,
) : (FragmentUpdateContract.State) -> FragmentUpdateContract.State {
    /**
     * The list is copied so later in-place edits of the shared list don't change this state.
     * noMoreFlag is read when applied.
     */
    override operator fun invoke(currentState: FragmentUpdateContract.State): FragmentUpdateContract.State = currentState.copy(
        listLoadResult = result,
        isRefresh = refresh,
        noMoreFlag = notMore.element,
        updateListItems = curList.toList(),
    )
}
