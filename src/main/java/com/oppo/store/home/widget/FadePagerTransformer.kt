/*
 * Turns ViewPager2 paging into a cross-fade. Each page within one page of the centre is shifted
 * back by exactly as far as the pager moved it, so it stays in place. Its alpha falls linearly
 * with distance, and pages further away are fully transparent.
 */
package com.oppo.store.home.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * orientation picks the translation axis and should match the pager it is set on.
 */
class FadePagerTransformer @JvmOverloads constructor(
    var orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL
) : ViewPager2.PageTransformer {

    companion object {
        const val DEFAULT_ALPHA = 0f
    }

    override fun transformPage(page: View, position: Float) {
        // In vertical mode this holds the page height, despite its name.
        val pageWidth =
            if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) page.width else page.height
        if (position < -1) { // [-Infinity,-1)
            page.alpha = DEFAULT_ALPHA
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                // [-1，0)
                // Scroll to 0(Current) or -1(Left)
                if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    // Example: at position 0.25 on a 400-pixel page, the translation is -100,
                    // which cancels the pager's offset, and alpha becomes 0.75.
                    page.translationY = -pageWidth * position
                } else {
                    page.translationX = -pageWidth * position
                }
            } else {
                // [0，1]
                // Scroll to 0(Current) or 1(Right)
                if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    page.translationY = -pageWidth * position
                } else {
                    page.translationX = -pageWidth * position
                }
            }

            // Modify the alpha effect of the current page and the next page
            page.alpha = maxOf(DEFAULT_ALPHA, 1 - abs(position))
        } else { // (1,+Infinity]
            page.alpha = DEFAULT_ALPHA
        }
    }
}
