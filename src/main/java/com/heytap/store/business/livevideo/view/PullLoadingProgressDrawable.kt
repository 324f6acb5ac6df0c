/*
 * Spinner drawable that draws a 270-degree arc and turns it in fixed 30-degree steps. start
 * registers this as the animator's update listener and starts it. Each update snaps the angle and
 * calls invalidateSelf, so draw repaints with the new rotation. stop removes the listeners and
 * cancels the animator.
 */
package com.heytap.store.business.livevideo.view

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Animatable

import com.heytap.store.platform.tools.SizeUtils
import com.scwang.smartrefresh.layout.internal.PaintDrawable

class PullLoadingProgressDrawable : PaintDrawable(), Animatable, ValueAnimator.AnimatorUpdateListener {

    protected var strokeWidth = SizeUtils.dp2px(1.2f).toFloat()
    protected var padding = SizeUtils.dp2px(2f).toFloat()
    /**
     * 获取播放状态
     *
     * @return 是否在播放
     */
    override fun isRunning(): Boolean {
        return animator.isRunning
    }
    protected var width = 0
    protected var height = 0
    protected var angle = 0
    /**
     * With a null (linear) interpolator, counting 30 to 3600 over 10 s covers about ten turns per
     * cycle, roughly one per second, repeated forever.
     */
    protected var animator: ValueAnimator = ValueAnimator.ofInt(30, 3600).setDuration(10000)

    init {
        animator.also {
            it.interpolator = null
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.RESTART
        }
        mPaint.also {

            it.color = 0x4d000000
            it.strokeWidth = strokeWidth
            it.style = Paint.Style.STROKE
        }

    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()
        if (this.width != width || this.height != height ) {
            this.width = width
            this.height = height

        }
        val saveCount = canvas.save()
        canvas.rotate(angle.toFloat(), width / 2F, height / 2F)
        // The arc is inset by stroke width plus padding on every side so the stroke stays inside
        // the bounds. It starts at 0 degrees and sweeps 270, leaving a gap that shows the
        // rotation.
        canvas.drawArc(strokeWidth + padding, strokeWidth + padding, width - strokeWidth - padding, height - strokeWidth - padding, 0F, 270F, false, mPaint)
        canvas.restoreToCount(saveCount)
    }

    override fun start() {
        // The guard stops repeated start calls from adding the listener twice.
        if (!animator.isRunning) {
            animator.addUpdateListener(this)
            animator.start()
        }
    }

    override fun stop() {
        if (animator.isRunning) {
            animator.removeAllListeners()
            animator.removeAllUpdateListeners()
            animator.cancel()
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value:Int = animation.animatedValue  as Int
        // Integer division snaps the angle to multiples of 30: 47 gives 30, and 3599 gives 3570.
        angle = (value / 30) * 30
        invalidateSelf()
    }
}
