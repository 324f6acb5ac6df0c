/*
 * Closes the post detail page when the flow emits true, first setting
 * CommunityStateObserver.longState to the post's tid so its observers receive it. A false emission
 * is ignored.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.core.service.base.CommunityStateObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class PostDetailActivityFinishCollector(
    private val scope: CoroutineScope,
    private val activity: PostDetailActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            CommunityStateObserver.longState.value = PostDetailActivity.getTid(activity)
            activity.finish()
        }
    }
}
