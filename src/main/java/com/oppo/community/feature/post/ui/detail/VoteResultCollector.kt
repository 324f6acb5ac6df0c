/*
 * Records a vote tracking event for every non-null result, true or false; null emissions are
 * ignored.
 */
package com.oppo.community.feature.post.ui.detail

import kotlinx.coroutines.flow.FlowCollector

internal class VoteResultCollector(
    private val activity: PostDetailActivity
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value != null) {
            activity.trackEvent("投票", "")
        }
    }
}
