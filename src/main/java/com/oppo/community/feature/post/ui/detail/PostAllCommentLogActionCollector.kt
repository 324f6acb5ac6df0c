/*
 * Reloads the comment list from the first page whenever the login flow emits LogAction.IN, and
 * ignores all other actions.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.core.service.login.LogAction
import kotlinx.coroutines.flow.FlowCollector

class PostAllCommentLogActionCollector(
    private val activity: PostAllCommentActivity
) : FlowCollector<LogAction> {

    override suspend fun emit(value: LogAction) {
        if (value == LogAction.IN) {
            activity.loadData()
        }
    }
}
