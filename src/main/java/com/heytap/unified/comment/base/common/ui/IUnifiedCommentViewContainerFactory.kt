/*
 * Supplies optional containers for each area of a comment page. These cover the top and bottom
 * bars, the list with its loading, error, empty and no-network states, the H5 header, preview and
 * error page, and an SDK offline state. A null return means no container is provided for that
 * area.
 */
package com.heytap.unified.comment.base.common.ui

import android.view.ViewGroup

interface IUnifiedCommentViewContainerFactory {

    fun createTopBarViewContainer(): UnifiedCommentViewContainer?

    fun createBottomBarViewContainer(): UnifiedCommentViewContainer?

    fun createCommentListViewContainer(): UnifiedCommentViewContainer?

    fun createListLoadingViewContainer(): UnifiedCommentViewContainer?

    fun createListErrorViewContainer(): UnifiedCommentViewContainer?

    fun createListEmptyViewContainer(): UnifiedCommentViewContainer?

    fun createListNoNetViewContainer(): UnifiedCommentViewContainer?

    fun createH5WindowHeaderViewContainer(): UnifiedCommentViewContainer?

    fun createH5PreViewContainer(): UnifiedCommentViewContainer?

    fun createSDKOfflineContainer(): UnifiedCommentViewContainer?

    fun createH5ErrorPageViewContainer(): UnifiedCommentViewContainer? {
        // Implementations that don't override this provide no H5 error page container.
        return null
    }

    fun setDefaultRootLayout(view: ViewGroup)
}
