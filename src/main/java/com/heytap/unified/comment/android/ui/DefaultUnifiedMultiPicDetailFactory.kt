/*
 * Supplies a new default view and a new default controller for the multi-picture detail screen on
 * each call.
 */
package com.heytap.unified.comment.android.ui

open class DefaultUnifiedMultiPicDetailFactory : IUnifiedMultiPicDetailFactory {

    override fun createView(): IUnifiedMultiPicDetailView {
        return DefaultUnifiedMultiPicDetailView()
    }

    override fun createController(): IUnifiedMultiPicDetailController {
        return DefaultUnifiedMultiPicDetailController()
    }
}
