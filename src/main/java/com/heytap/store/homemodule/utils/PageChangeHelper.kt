/*
 * Scrolls a ViewPager2 one page on with a fake drag driven by a ValueAnimator over the pager's
 * width or height, and the animator's start and end callbacks begin and end the drag around the
 * per-frame updates.
 */
package com.heytap.store.homemodule.utils

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

fun autoScroll(pager: ViewPager2, animationDuration: Long = 250) {
    val count = pager.adapter?.itemCount ?: 0

    if (count < 2) return
    val lastPxToDrag = Ref.IntRef()
    val currentPosition = pager.currentItem
    val nextItem = Ref.IntRef()
    nextItem.element = currentPosition

    if (currentPosition >= (count - 1)) {
        nextItem.element = 0
    } else {
        nextItem.element = currentPosition + 1
    }

    val va = ValueAnimator.ofInt(0, if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) pager.width else pager.height)

    va.addUpdateListener {
        val currentValue = (it.animatedValue as? Int) ?: 0

        // Only the change since the last frame is dragged, so values 0, 300, 700 and 1080 give
        // drags of 300, 400 and 380, which add up to one 1080-pixel page.
        val pxToDrag = currentValue - lastPxToDrag.element

        pager.fakeDragBy((-pxToDrag).toFloat())
        lastPxToDrag.element = currentValue
    }

    val pageCount = count

    va.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            lastPxToDrag.element =  0
            pager.beginFakeDrag()
        }
        override fun onAnimationEnd(animation: Animator) {
            pager.endFakeDrag()
            
            // When the target is the last page, the pager jumps to page 0 without animation once
            // the drag ends.
            if (nextItem.element == pageCount - 1) {
                pager.setCurrentItem(0, false)
            }
        }
        override fun onAnimationCancel(animation: Animator) {  }
        override fun onAnimationRepeat(animation: Animator) {  }
    })

    va.duration = animationDuration
    va.start()
}
