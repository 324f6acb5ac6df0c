/*
 * Reloads the post detail when the login-state flow emits LogAction.IN. Any other action is
 * ignored.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.core.service.login.LogAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostDetailActivityLogCollector(
    private val scope: CoroutineScope,
    private val activity: PostDetailActivity
) : FlowCollector<LogAction> {
    override suspend fun emit(value: LogAction) {
        if (value == LogAction.IN) {
            PostDetailActivity.reloadDetail(activity = activity)
        }
    }
}

/**
 * Lets callers write flow.collect(scope, activity) to drive the log collector.
 */
suspend fun Flow<LogAction>.collect(
    scope: CoroutineScope, activity: PostDetailActivity
) {
    collect(PostDetailActivityLogCollector(scope, activity))
}
