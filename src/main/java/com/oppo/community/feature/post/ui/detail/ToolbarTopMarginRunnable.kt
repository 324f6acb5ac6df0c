/*
 * Unless the toolbar is pinned, sets the product card's top margin to 70% of the root view's
 * height and makes the card visible.
 */
package com.oppo.community.feature.post.ui.detail

import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.DisplayUtil

internal class ToolbarTopMarginRunnable(
    private val activity: PostDetailActivity
) : Runnable {
    override fun run() {
        if (!activity.isToolbarPinned()) {
            val currentBinding = activity.binding
            val lp =
                currentBinding.productCardRoot.layoutParams as ViewGroup.MarginLayoutParams
            val root = currentBinding.root
            // The root height is 0 before layout, so the screen height is used instead; for
            // example, 2000 px gives a 1400 px margin.
            val height = if (root.height > 0) {
                root.height
            } else {
                DisplayUtil.getScreenHeight(activity)
            }
            lp.topMargin = (height * 0.7).toInt()
            currentBinding.productCardRoot.visibility = View.VISIBLE
        }
    }
}
