/*
 * Stacks ViewPager2 pages: pages at or left of center slide left by a third of their width and
 * stay clickable. Later pages are pulled back behind the current one, shrunk and drawn beneath it.
 */
package com.oppo.community.core.service.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class StackTransformer(private val visibleLimit: Int = 3): ViewPager2.PageTransformer {

    // 每个页面的间隔
    private val pageOffset = 66
    // 页面拉伸
    private val spacing = 100
    override fun transformPage(page: View, position: Float) {
        // Example: width 1000 at position 1 gives 0.9, or 0.828 after the 0.92 factor; position 0
        // gives 0.92.
        val scale = (page.width - spacing * position) / page.width
        page.translationZ = 0f
        page.scaleX = scale * 0.92f
        page.scaleY = scale * 0.92f
        page.visibility = View.VISIBLE

        page.translationZ = -position

        if (position <= 0f) {
            page.translationX = page.width / 3f * position
            page.isClickable = true
        } else if (position > 0f) {
            // Cancels the pager's own offset, leaving each later page 66 px further right per
            // position.
            page.translationX = -page.width * position + pageOffset * position
            page.isClickable = false
        }
    }
}
