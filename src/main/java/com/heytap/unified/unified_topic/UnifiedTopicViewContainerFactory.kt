/*
 * Gives the comment framework a bottom-bar container that wraps the supplied ViewGroup. Each call
 * creates a new UnifiedCommentViewContainer around that same group.
 */
package com.heytap.unified.unified_topic

import android.view.ViewGroup
import com.heytap.unified.comment.base.common.ui.AbstractUnifiedCommentViewContainerFactory
import com.heytap.unified.comment.base.common.ui.UnifiedCommentViewContainer

class UnifiedTopicViewContainerFactory(
    private val container: ViewGroup,
) : AbstractUnifiedCommentViewContainerFactory() {

    override fun createBottomBarViewContainer(): UnifiedCommentViewContainer? {
        return UnifiedCommentViewContainer(container)
    }
}
