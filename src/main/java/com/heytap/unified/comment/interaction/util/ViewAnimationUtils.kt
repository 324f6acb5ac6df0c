/*
 * Pulses a view's scale: it drops from 1.0 to 0.8 over 120 ms, then returns to 1.0 over 150 ms.
 * Both steps use the same ease curve and run back to back in an AnimatorSet.
 */
package com.heytap.unified.comment.interaction.util

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator

/**
 * 对 view 播放缩小与恢复的缩放动画
 */
fun playScalePulse(view: View) {
    val likeShrinkAnim = ValueAnimator.ofFloat(
        1.0f,
        0.8f
    )
    likeShrinkAnim.duration = 120
    likeShrinkAnim.interpolator = PathInterpolator(0.33f, 0f, 0.33f, 1f)
    // Both axes get the same value, so the view shrinks evenly about its pivot.
    likeShrinkAnim.addUpdateListener { animation ->
        view.scaleX = animation?.animatedValue as Float
        view.scaleY = animation?.animatedValue as Float
    }
    val likeRestoreAnim = ValueAnimator.ofFloat(
        0.8f,
        1.0f
    )
    likeRestoreAnim.duration = 150
    likeRestoreAnim.interpolator = PathInterpolator(0.33f, 0f, 0.33f, 1f)
    likeRestoreAnim.addUpdateListener { animation ->
        view.scaleX = animation?.animatedValue as Float
        view.scaleY = animation?.animatedValue as Float
    }
    val likeAnimatorSet = AnimatorSet()
    // before() starts the restore only after the shrink ends, for 270 ms in total; start() returns
    // at once and the animation runs asynchronously.
    likeAnimatorSet
        .play(likeShrinkAnim)
        .before(likeRestoreAnim)
    likeAnimatorSet.start()
}
