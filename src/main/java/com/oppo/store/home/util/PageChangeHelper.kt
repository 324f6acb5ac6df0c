/*
 * Moves a ViewPager2 forward one page by animating a fake drag instead of calling setCurrentItem.
 * A ValueAnimator counts from 0 to one page length (width or height, depending on orientation).
 * Each update drags by the change since the previous frame, which it tracks in the shared
 * lastValue. When the animation ends the drag is released, and landing on the last index jumps
 * back to index 0 without animation.
 */
package com.oppo.store.home.util

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2

fun autoScrollPager(pager: ViewPager2, duration: Long = 250L) {
    val itemCount = pager.adapter?.itemCount ?: 0
    // With a null adapter the count is 0, and a single page has nowhere to go.
    if (itemCount < 2) {
        return
    }

    var lastValue = 0

    // Example: with 5 items, current 2 gives 3 and current 4 wraps to 0.
    val nextItem = if (pager.currentItem >= itemCount - 1) 0 else pager.currentItem + 1
    val scrollAnimator = ValueAnimator.ofInt(
        0,
        if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            pager.width
        } else {
            pager.height
        }
    )
    scrollAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator?) {
            val value = animation?.animatedValue as? Int ?: 0
            val offset = value - lastValue
            // The offset is negative because a negative fakeDragBy moves toward the next page.
            pager.fakeDragBy(-offset.toFloat())
            lastValue = value
        }
    })
    scrollAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {
            // Resetting here makes the first delta start from zero even if the animator is
            // restarted.
            lastValue = 0
            pager.beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator?) {
            pager.endFakeDrag()
            if (nextItem == itemCount - 1) {
                pager.setCurrentItem(0, false)
            }
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }

    })
    scrollAnimator.duration = duration
    scrollAnimator.start()
}
