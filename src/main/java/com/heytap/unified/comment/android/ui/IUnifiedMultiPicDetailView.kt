/*
 * View side of the multi-picture detail screen, given its controller after attachment.
 */
package com.heytap.unified.comment.android.ui

import android.view.View

interface IUnifiedMultiPicDetailView {

    fun createContentView(): View?

    fun bindController(controller: IUnifiedMultiPicDetailController)
}
