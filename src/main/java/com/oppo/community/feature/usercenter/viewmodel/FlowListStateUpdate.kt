package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean

/** 将动态列表结果应用到状态的 reducer。 */
internal class FlowListStateUpdate(
    private val curList: MutableList<FeedPostBean>,
    private val notMore: () -> Boolean,
    private val result: Result<LoadMoreBean<FeedPostBean>>,
    private val refresh: Boolean,
    ) : (FragmentUpdateContract.State) -> FragmentUpdateContract.State {
    /**
     * toList copies curList, so later changes to the shared mutable list don't alter this state.
     * notMore is read when the reducer runs.
     */
    override fun invoke(state: FragmentUpdateContract.State): FragmentUpdateContract.State =
        state.copy(
            result = result,
            refresh = refresh,
            updateListItems = curList.toList(),
            isNoMoreFlag = notMore(),
        )
}
