/*
 * Plays a closing animation on a dialog view, in which it slides down, swells then shrinks to
 * nothing, and fades out at the end. All three animators start together, and the callback runs
 * when the scale animation ends.
 */
package com.oppo.store.util

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.utils.isNotSmallScreen

object AnnounceDialogAnimUtil {
    fun startCloseAnnounceDialogAnim(view: View,isFullScreen: Boolean, anmationEndListener: () -> Unit) {
        /**
         * 平移动画
         */
        val screenHeight = DisplayUtil.getScreenHeight(view.context);
        val height = view.height.toFloat()
        val statusBarHeight = DisplayUtil.getStatusBarHeight(view.context)
        // Worked example: screen 2400 px, view 1000 px, status bar 100 px and a 20dp margin of 60
        // px at density 3 give (2400 - 1000) / 2 - 100 + 500 - 60 = 1040 px of downward travel.
        // Small screens use a 10dp margin.
        val animatorCY = ObjectAnimator.ofFloat(view, "translationY",
            *floatArrayOf(0F, (screenHeight - height) / 2 - statusBarHeight + height / 2 - DisplayUtil.dip2px(if(view.context.isNotSmallScreen()) 20F else 10F)))
        // The slide runs from 100 ms to 500 ms, ending together with the 500 ms scale.
        animatorCY.startDelay = 100
        animatorCY.duration = 400
        /**
         * 消失动画
         */
        val kfScaleXStart = Keyframe.ofFloat(0F, 1F)
        val kfScaleXMiddle = Keyframe.ofFloat(0.2F, 1.1F)
        val kfScaleXEnd = Keyframe.ofFloat(1F, 0F)
        val scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofKeyframe("scaleX", kfScaleXStart, kfScaleXMiddle, kfScaleXEnd),
            PropertyValuesHolder.ofKeyframe("scaleY", kfScaleXStart, kfScaleXMiddle, kfScaleXEnd)
        )
        scaleAnimation.duration = 500

        val animatorA = ObjectAnimator.ofFloat(view, "alpha", 1F, 0F)
        // The fade runs from 400 to 500 ms, so the view turns transparent only in the final 100
        // ms.
        animatorA.startDelay = 400
        animatorA.duration = 100

        scaleAnimation.start()
        animatorCY.start()
        animatorA.start()

        // The listener is added just after start(), before any end event can arrive. Android also
        // calls onAnimationEnd after a cancel, so the callback runs in that case too.
        scaleAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                anmationEndListener.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }
}
