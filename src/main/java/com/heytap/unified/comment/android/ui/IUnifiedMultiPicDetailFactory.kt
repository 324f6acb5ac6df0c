/*
 * Builds the view and controller pair that the multi-picture detail activity wires together.
 */
package com.heytap.unified.comment.android.ui

interface IUnifiedMultiPicDetailFactory {

    fun createView(): IUnifiedMultiPicDetailView

    fun createController(): IUnifiedMultiPicDetailController

}
