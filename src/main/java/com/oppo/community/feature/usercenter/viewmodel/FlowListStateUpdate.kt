/*
 * Builds a reducer that the view model applies to its current state. It copies the state and
 * replaces only the list result, refresh flag, item list and no-more flag.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlin.jvm.internal.Ref

/** 将动态列表结果应用到状态的 reducer。 */
internal class FlowListStateUpdate(
    private val curList: MutableList<FeedPostBean>,
    private val notMore: () -> Boolean,
    private val result: Result<LoadMoreBean<FeedPostBean>>,
    private val refresh: Boolean,
    ) : (FragmentUpdateContract.State) -> FragmentUpdateContract.State {
    /**
     * The same update with the flag held in a Ref; noMoreFlag is read when applied.
     */
    constructor(
        curList: MutableList<FeedPostBean>,
        notMore: Ref.BooleanRef,
        result: Result<LoadMoreBean<FeedPostBean>>,
        refresh: Boolean,
    ) : this(curList, { notMore.element }, result, refresh)

    /**
     * curList is copied with toList() only when the reducer runs, so later changes to the shared
     * mutable list stay out of this state. notMore() is also called at that moment, so it reads
     * the flag's latest value.
     */
    override fun invoke(state: FragmentUpdateContract.State): FragmentUpdateContract.State =
        state.copy(
            listLoadResult = result,
            isRefresh = refresh,
            updateListItems = curList.toList(),
            noMoreFlag = notMore(),
        )
}
