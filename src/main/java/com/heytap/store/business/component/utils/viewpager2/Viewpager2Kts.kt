/*
 * Scrolls a ViewPager2 to a page over a chosen duration and interpolator by driving a fake drag
 * from a ValueAnimator.
 */
package com.heytap.store.business.component.utils.viewpager2

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.smoothScrollToItem(item: Int, duration: Long,
                                  interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
                                  pagePxWidth: Int = width) {
    // The total is one page width per page of distance: width 1080 from item 1 to item 3 animates
    // 0 to 2160, and a lower target gives a negative total.
    ValueAnimator.ofInt(0, pagePxWidth * (item - currentItem)).apply {
        var previousValue = 0

        addUpdateListener {
            val currentValue = it.animatedValue as Int
            // Drags by the change since the last frame so the steps add up to the total, negated
            // so a positive total moves toward later pages.
            val currentPxToDrag = (currentValue - previousValue).toFloat()
            fakeDragBy(-currentPxToDrag)
            previousValue = currentValue
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                // Has to run before the first update, because fakeDragBy only acts between
                // beginFakeDrag and endFakeDrag.
                beginFakeDrag()
            }
        })
        setInterpolator(interpolator)
        setDuration(duration)

    }.also {
        it.start()
    }
}
