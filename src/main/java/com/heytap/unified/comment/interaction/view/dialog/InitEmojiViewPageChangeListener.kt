/*
 * Keeps the page-indicator dots in step with a ViewPager. On each page selection, the dot at the
 * selected position gets the focused drawable and every other dot among the first count entries of
 * controller.ivPoints gets the unfocused one. Scroll callbacks do nothing.
 */
package com.heytap.unified.comment.interaction.view.dialog

import androidx.viewpager.widget.ViewPager

import com.heytap.unified.comment.interaction.R

class InitEmojiViewPageChangeListener(
    private val count: Int,
    private val controller: InputDialogController
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(position: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // controller.ivPoints must hold at least count views, or indexing past its end throws.
        for (points in 0..count - 1) {
            if (points == position) {
                controller.ivPoints[points].setImageResource(R.drawable.unified_comment_focused_page_point_icon)
            } else {
                controller.ivPoints[points].setImageResource(R.drawable.unified_comment_unfocused_page_point_icon)
            }
        }
    }
}
