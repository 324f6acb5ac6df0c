/*
 * Reducer that folds one page-load outcome into the circle detail screen state: it keeps the
 * previous state's other fields and replaces the result, refresh flag, end-of-list flag and post
 * list.
 */
package com.oppo.community.feature.circle.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlin.jvm.internal.Ref

internal class FeedsInfoUpdate(
    val result: Result<LoadMoreBean<FeedPostBean>>,
    val refresh: Boolean,
    val notMore: Ref.BooleanRef,
    val curList: MutableList<FeedPostBean>
) : (CircleDetailFragmentContract.State) -> CircleDetailFragmentContract.State {
    /**
     * Runs with the previous state and returns a new copy; the input state is not changed.
     */
    override fun invoke(state: CircleDetailFragmentContract.State): CircleDetailFragmentContract.State {
        // notMore.element is read only when this runs, so later writes to the shared reference
        // before then are seen, and curList goes in as the same list object.
        return state.copy(
            result = result,
            refresh = refresh,
            noMore = notMore.element,
            flowList = curList
        )
    }
}
