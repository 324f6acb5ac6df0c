/*
 * Fills the search view's hot-word list with items that PostDetailActivity.hotWordItems builds
 * from each emitted hot-word data.
 */
package com.oppo.community.feature.post.ui.detail

import com.heytap.store.base.core.data.HotWordData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class OnCreateHotWordCollector(
    private val scope: CoroutineScope,
    private val activity: PostDetailActivity
) : FlowCollector<HotWordData?> {
    override suspend fun emit(data: HotWordData?) {
        // A null emission leaves the existing hot-word list unchanged.
        if (data != null) {
            activity.binding.searchView.initHotRv(PostDetailActivity.hotWordItems(activity, data))
        }
    }
}
