package com.heytap.unified.comment.base.common.ui.android

import android.view.View
import android.view.ViewGroup

/**
 * Lets a business put its own views above and below chosen rows of the comment list (for example
 * an ad after every tenth comment).
 */
interface IUnifiedSlotViewBuilder {

    /** Whether the row at position (a reply row when isReply) gets slot views. */
    fun shouldInsertViewOnItemRender(position: Int, isReply: Boolean): Boolean

    /** The view to show above the row, or null for none. */
    fun buildSlotUpView(position: Int, container: ViewGroup): View?

    /** The view to show below the row, or null for none. */
    fun buildSlotDownView(position: Int, container: ViewGroup): View?
}
