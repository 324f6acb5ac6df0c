/*
 * Applies each comment-list state from the flow to the video comment dialog. A success fills the
 * adapter, shows either the list or the empty view, stores the last comment's pid in finalPid and
 * sets the footer load state from hasMore. A failure or error hides the list and input area and
 * shows a network-error empty view. Tapping that view retries the fetch from the stored finalPid.
 * Other results change nothing.
 */
package com.oppo.community.feature.post.ui.video

import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.heytap.store.base.widget.state.CommonConfig
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal suspend fun VideoCommentDialogFragment.collectCommentState(flow: Flow<PostAllCommentContract.State>) {
    flow.collect {
        when (it.result) {
            is Result.Success -> {
                // The list is replaced before the emptiness check, so an empty success also clears
                // any comments shown before.
                mVideoCommentAdapter?.setDataList(it.commentInfo)
                if (it.commentInfo.isEmpty()) {
                    emptyView?.isVisible = true
                    recyclerView?.isInvisible = true
                } else {
                    emptyView?.isGone = true
                    recyclerView?.isVisible = true
                }
                // On an empty page finalPid keeps its earlier value, so the next request still
                // starts after the last comment already loaded.
                it.commentInfo.lastOrNull()?.let { commentReal ->
                    finalPid = commentReal.pid
                }
                // With hasMore the adapter gets state 1 and isLoading becomes false; without it
                // the adapter gets state 2 and isLoading stays true.
                isLoading = if (it.hasMore) {
                    mVideoCommentAdapter?.setLoadState(1)
                    false
                } else {
                    mVideoCommentAdapter?.setLoadState(2)
                    true
                }
                editViewContainer?.isVisible = true
            }
            is Result.Fail, is Result.Error -> {
                recyclerView?.isInvisible = true
                mVideoCommentAdapter?.setLoadState(3)
                editViewContainer?.isInvisible = true
                emptyView?.isVisible = true
                content?.findViewById<ImageView>(R.id.iv_empty)
                    ?.setImageResource(com.heytap.store.base.core.R.drawable.pf_core_icon_not_network)
                content?.findViewById<TextView>(R.id.tv_empty)?.text = CommonConfig.pageNetErrorStr
                // Each failure sets a new listener that replaces the previous one. A tap sets
                // state 1 and asks for 20 comments of mTid after finalPid.
                content?.setOnClickListener {
                    mVideoCommentAdapter?.setLoadState(1)
                    viewModel.getCommentData(mTid, finalPid, 20)
                }
            }
            else -> {}
        }
    }
}
