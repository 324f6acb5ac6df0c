/*
 * Renders each view-model state into PostAllCommentActivity by writing straight into its adapter
 * and internal fields. On success it applies the new list, moves the paging cursor and either
 * reopens or closes paging; on Fail or Error it sets adapter load state 3. After either branch it
 * runs result handling when showResult asks for it, then performs any pending scroll to the top.
 */
package com.oppo.community.feature.post.ui.detail

import androidx.recyclerview.widget.DiffUtil
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.utils.PostAllCommentDiffCallBack
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class PostAllCommentStateCollector(
    private val activity: PostAllCommentActivity,
    private val totalComment: Ref.IntRef
) : FlowCollector<PostAllCommentContract.State> {

    override suspend fun emit(state: PostAllCommentContract.State) {
        val result = state.result
        when {
            result is Result.Success -> {
                // Diff against the current list when there is one, otherwise set the data directly
                activity.adapter?.getList()?.let { list ->
                    val diffResult = DiffUtil.calculateDiff(PostAllCommentDiffCallBack(list, state.commentInfo), true)
                    activity.adapter?.setList(state.commentInfo)
                    activity.adapter?.let { diffResult.dispatchUpdatesTo(it) }
                } ?: activity.adapter?.setNewData(state.commentInfo)
                // An empty list leaves lastPid unchanged.
                val last = state.commentInfo.lastOrNull()
                if (last != null) {
                    activity.lastPid = last.pid
                }
                // With more pages, clearing isLoading lets requestNextPage run. With none,
                // isLoading stays set, so further load-more calls return early.
                if (state.hasMore) {
                    activity.adapter?.setLoadState(1)
                    activity.isLoading = false
                } else {
                    activity.adapter?.setLoadState(2)
                    activity.isLoading = true
                }
                // Tracks the size of the full accumulated list.
                totalComment.element = state.commentInfo.size
                activity.binding.bottomActionBar.reset()
            }
            result is Result.Fail || result is Result.Error -> {
                activity.adapter?.setLoadState(3)
                activity.binding.bottomActionBar.reset()
                // Each failure reaches handleResult once: here when showResult is false, and in
                // the block below when it is true. A success reaches it only through the block
                // below.
                if (!state.showResult) activity.handleResult(result)
            }
        }
        if (state.showResult) {
            activity.handleResult(result)
        }
        if (activity.shouldScrollToTop) {
            activity.binding.recyclerView.scrollToPosition(0)
            activity.shouldScrollToTop = false
        }
    }
}
