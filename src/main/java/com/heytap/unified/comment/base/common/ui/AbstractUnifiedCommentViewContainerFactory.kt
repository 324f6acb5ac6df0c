/*
 * Base container factory in which every create method returns null except the comment list one.
 * That one wraps the comment_list_container view found inside the root layout given to
 * setDefaultRootLayout, sized to fill it. Subclasses override the other methods to supply their
 * own containers.
 */
package com.heytap.unified.comment.base.common.ui

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.heytap.unified.comment.base.common.R

abstract class AbstractUnifiedCommentViewContainerFactory : IUnifiedCommentViewContainerFactory {

    override fun setDefaultRootLayout(view: ViewGroup) {
        mDefaultRootLayout = view
    }

    /**
     * Until setDefaultRootLayout is called this stays null, and createCommentListViewContainer
     * returns null.
     */
    protected var mDefaultRootLayout: ViewGroup? = null
    override fun createListEmptyViewContainer(): UnifiedCommentViewContainer? {
        return null
    }

    override fun createListLoadingViewContainer(): UnifiedCommentViewContainer? {
        return null
    }

    override fun createListErrorViewContainer(): UnifiedCommentViewContainer? {
        return null
    }

    override fun createListNoNetViewContainer(): UnifiedCommentViewContainer? {
        return null
    }

    override fun createCommentListViewContainer(): UnifiedCommentViewContainer? {
        return mDefaultRootLayout?.let {
            // The root layout must hold a RelativeLayout with this id; a missing view fails the
            // non-null assignment, and another view type fails the cast.
            val commentListContainer: RelativeLayout = it.findViewById(R.id.comment_list_container)
            UnifiedCommentViewContainer(
                    commentListContainer,
                    RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    )
            )
        }
    }

    override fun createH5WindowHeaderViewContainer(): UnifiedCommentViewContainer? {
        return null
    }

    override fun createBottomBarViewContainer(): UnifiedCommentViewContainer? {
        return null
    }

    override fun createH5PreViewContainer(): UnifiedCommentViewContainer? {
        return null
    }

    override fun createTopBarViewContainer(): UnifiedCommentViewContainer? {
        return null
    }

    override fun createSDKOfflineContainer(): UnifiedCommentViewContainer? {
        return null
    }
}
