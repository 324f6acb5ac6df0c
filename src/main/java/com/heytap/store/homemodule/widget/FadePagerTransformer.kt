/*
 * Makes ViewPager2 pages fade in place instead of sliding. Each page within one page of the centre
 * is shifted back along the chosen axis by the same distance the pager scrolled it, and its alpha
 * falls linearly with that distance. Pages further away are fully transparent. Orientation 0 is
 * ViewPager2.ORIENTATION_HORIZONTAL, so the default shifts along X.
 */
package com.heytap.store.homemodule.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class FadePagerTransformer @JvmOverloads constructor(
    var orientation: Int = 0
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val start = if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.width
        } else {
            page.height
        }
        when {
            position < -1 -> page.alpha = 0f
            // For a 1000 px wide page at position 0.5, translationX becomes -500, which cancels
            // the scroll, and alpha becomes 0.5. The floor of 0 keeps alpha from going negative.
            position <= 1 -> { // [-1,1]
                when {
                    position < 0 -> if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
                        page.translationY = -start * position
                    } else {
                        page.translationX = -start * position
                    }// [-1,0)
                    else -> {
                        if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
                            page.translationY = -start * position
                        } else {
                            page.translationX = -start * position
                        }// [0,1]
                    }
                }
                page.alpha = DEFAULT_PAGE_OFFSET.coerceAtLeast(1 - abs(position))
            }
            else -> page.alpha = 0f
        }
    }

    companion object {
        const val DEFAULT_PAGE_OFFSET: Float = 0f
    }
}
