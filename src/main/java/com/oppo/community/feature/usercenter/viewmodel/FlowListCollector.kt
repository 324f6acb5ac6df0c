/*
 * Merges each page result of the post feed into a shared mutable list, then pushes a state update
 * to the view model. Each result carrying data advances the view model's page counter, so the next
 * load asks for the following page.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.common.network.hasData
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlin.jvm.internal.Ref

internal class FlowListCollector(
    private val viewModel: FragmentUpdateViewModel,
    private val notMore: Ref.BooleanRef,
    private val ids: Collection<Long>,
    private val curList: MutableList<FeedPostBean>,
    private val refresh: Boolean,
) : suspend (Result<LoadMoreBean<FeedPostBean>>) -> Unit {
    override suspend operator fun invoke(result: Result<LoadMoreBean<FeedPostBean>>) {
        if (result.hasData()) {
            // The page advances only when data arrived, so a failed or empty result leads the next
            // load to request the same page again.
            viewModel.currentPage++
            result.dataOrNull()?.rows?.forEach { post ->
                val tid = post.threadBaseInfoVO?.tid
                // skip posts already in the list
                if (tid != null && !ids.contains(tid)) {
                    // posts with flag 4 go to the top of the list
                    if (post.threadBaseInfoVO?.flag == 4) {
                        curList.add(0, post)
                    } else {
                        curList.add(post)
                    }
                }
            }
            val bean = result.dataOrNull()
            notMore.element = bean == null || bean.noMore
        } else if (result is Result.Success && result.data == null) {
            // A success with no payload ends paging, while any other result leaves the flag as it
            // was.
            notMore.element = true
        }
        // This runs for every result, including failures, so the update always pairs the raw
        // result with the current list.
        viewModel.applyStateUpdate(FlowListStateUpdate(curList, notMore, result, refresh))
    }
}
