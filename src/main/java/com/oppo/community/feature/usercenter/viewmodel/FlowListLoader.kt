/*
 * Starts one page load of the update feed. It collects the thread ids already shown, or none on
 * refresh so that every returned post is kept. It then reads the current no-more flag and collects
 * the repository's five-per-page results through a FlowListCollector.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.Ref

internal class FlowListLoader(
    private val refresh: Boolean,
    private val viewModel: FragmentUpdateViewModel,
    private val curList: MutableList<FeedPostBean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val existingTids = if (refresh) {
            emptyList<Long>()
        } else {
            viewModel.currentState.updateListItems.mapNotNull { it.threadBaseInfoVO?.tid }.toSet()
        }
        var currentNoMore = viewModel.currentState.noMoreFlag

        // collectLatest cancels a collector call that is still running when a newer result
        // arrives.
        viewModel.repository.getUpdateList(viewModel.currentPage, 5).asResult().collectLatest(FlowListCollector(viewModel, Ref.BooleanRef().apply { element = currentNoMore }, existingTids, curList, refresh))
    }
}
