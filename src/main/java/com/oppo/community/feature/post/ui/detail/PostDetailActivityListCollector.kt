/*
 * Applies each emitted list of detail items to the activity's adapter. It records the head item's
 * author on the activity, drops the head item when the activity hides the header, and updates the
 * adapter. It then resets the bottom action bar. Empty lists are ignored entirely, so neither the
 * adapter nor the bottom bar changes.
 */
package com.oppo.community.feature.post.ui.detail

import androidx.recyclerview.widget.DiffUtil
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.feature.post.data.bean.PostDetailHeadBean
import com.oppo.community.feature.post.databinding.PostDetailActivityBinding
import com.oppo.community.feature.post.utils.PostDetailDiffCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostDetailActivityListCollector(
    private val scope: CoroutineScope,
    private val activity: PostDetailActivity
) : FlowCollector<List<IPostDetailBean>> {
    override suspend fun emit(list: List<IPostDetailBean>) {
        if (list.isNotEmpty()) {
            // The author is taken only when the first item is the head. It is recorded even if the
            // head is then removed for display.
            val head = list[0]
            if (head is PostDetailHeadBean) {
                head.author?.let {
                    PostDetailActivity.applyPostAuthor(activity, it)
                }
            }
            val data = list.toMutableList()
            if (PostDetailActivity.isHeadHidden(activity)) {
                // The head is removed wherever it sits, and only its first occurrence is removed.
                // The emitted list itself is left unchanged because a copy is edited.
                val topBean = data.firstOrNull {
                    it is PostDetailHeadBean
                }
                if (topBean != null) {
                    data.remove(topBean)
                }
            }
            // A diff with move detection runs only when the adapter and its current list both
            // exist. Otherwise the null result falls through to setDataList, which replaces the
            // data without a diff.
            val diffJob: DiffUtil.DiffResult? = PostDetailActivity.getAdapter(activity)?.list?.let { oldList ->
                DiffUtil.calculateDiff(
                    PostDetailDiffCallBack(oldList, data), true
                )
            }
            diffJob?.let {
                // The new list is stored before the updates are dispatched, so the adapter already
                // holds the data the diff's positions refer to.
                PostDetailActivity.getAdapter(activity)?.setList(data)
                PostDetailActivity.getAdapter(activity)?.let { adapter ->
                    diffJob.dispatchUpdatesTo(adapter)
                }
            } ?: let {
                PostDetailActivity.getAdapter(activity)?.setDataList(data)
            }
            (activity.getBinding() as PostDetailActivityBinding).bottomActionBar.reset()
        }
    }
}

/**
 * Lets callers write flow.collect(scope, activity) to drive the list collector.
 */
suspend fun Flow<List<IPostDetailBean>>.collect(
    scope: CoroutineScope,
    activity: PostDetailActivity
) {
    collect(PostDetailActivityListCollector(scope, activity))
}
