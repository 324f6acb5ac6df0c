/*
 * Draws a circular progress ring as an Android Drawable, either as an arc that sweeps from the top
 * to the current level or as an endlessly circling arc. The public setters pass colours, stroke
 * width, alpha and colour filter to the private Ring, which owns both paints and does the drawing,
 * and then ask for a redraw. In indeterminate mode a repeating ValueAnimator advances
 * rotationAngle on every frame, and draw() hands that angle to Ring. In determinate mode
 * onLevelChange turns the level into a sweep angle that draw() uses instead.
 */
package com.heytap.nearx.uikit.internal.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import kotlin.math.abs

class CircleProgressDrawableTheme4 (context: Context, private val indeterminate: Boolean) : Drawable(), Animatable, CircleProgressDrawable {
    
    companion object {
        private const val ROTATION_STEP = 6
        private const val ANIMATION_DURATION = 480
        private const val START_ANGLE = -90
        private const val SWEEP_ANGLE = 60
        private const val ARC_OFFSET = 30
    }
    
    /**
     * Stays null unless the drawable was built as indeterminate, so start, stop and isRunning do
     * nothing for a determinate ring.
     */
    private var animator: ValueAnimator? = null
    /**
     * Angle in degrees, kept in 0 until under 360 by the modulo in updateRotation; it is used as
     * the arc start, not as a canvas rotation.
     */
    private var rotationAngle = 0F
    /**
     * Sweep in degrees for determinate mode, set only by onLevelChange.
     */
    private var levelSweep = 0F
    private val ring = Ring()
    
    init {
        if (indeterminate) {
            initAnimator()
        }
    }
    
    /**
     * Owns the track and progress paints; the track is a plain stroked circle, and the progress
     * arc has round caps.
     */
    private class Ring {
        
        private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var trackColor = Color.LTGRAY
        private var progressColor = Color.RED
        private var strokeWidth = 10F
        
        init {
            // Inside these with blocks a bare strokeWidth would mean the Paint property, so
            // this@Ring selects the Ring field.
            with(progressPaint) {
                style = Paint.Style.STROKE
                color = progressColor
                strokeWidth = this@Ring.strokeWidth
                strokeCap = Paint.Cap.ROUND
            }
            with(trackPaint) {
                color = trackColor
                style = Paint.Style.STROKE
                strokeWidth = this@Ring.strokeWidth
            }
        }
        
        /**
         * The circle is placed from halfWidth alone, inset by one stroke width; for a 100 px wide
         * drawable with a 10 px stroke, center is 50, r is 40 and the arc rect spans 10 to 90.
         */
        fun drawIndeterminate(canvas: Canvas, halfWidth: Int, halfHeight: Int, currentStepProgress: Float) {
            val center = halfWidth.toFloat()
            val r = center - strokeWidth
            val left = center - r
            val top = left
            val right = center + r
            val bottom = right
            val rect = RectF(left, top, right, bottom)
            canvas.drawCircle(center, center, r, trackPaint)
            canvas.save()
            // Rotating by -90 puts angle 0 at 12 o'clock. The arc drawn next starts 30 degrees
            // behind the rotation angle, and its sweep is 60 × (2 − |180 − angle| / 180): 60
            // degrees at angle 0, 120 degrees at 180 and 60 again near 360.
            canvas.rotate(START_ANGLE.toFloat(), center, center)
            // The arc grows towards the bottom of the circle and shrinks back towards the top
            canvas.drawArc(rect, currentStepProgress - ARC_OFFSET, SWEEP_ANGLE.toFloat() * (2 - abs((180F - currentStepProgress) / 180F)), false, progressPaint)
            canvas.restore()
        }
        
        fun drawDeterminate(canvas: Canvas, halfWidth: Int, halfHeight: Int, currentAngle: Float) {
            val center = halfWidth.toFloat()
            val r = center - strokeWidth
            val left = center - r
            val top = left
            val right = center + r
            val bottom = right
            val rect = RectF(left, top, right, bottom)
            canvas.drawCircle(center, center, r, trackPaint)
            canvas.save()
            // Turns the canvas so the determinate arc starts at the top and grows clockwise.
            canvas.rotate(START_ANGLE.toFloat(), center, center)
            canvas.drawArc(rect, 0F, currentAngle, false, progressPaint)
            canvas.restore()
        }
        
        fun setPaintAlpha(alpha: Int) {
            progressPaint.alpha = alpha
        }
        
        fun setBackgroundColor(color: Int) {
            trackColor = color
            trackPaint.color = color
        }
        
        fun setProgressColor(color: Int) {
            progressColor = color
            progressPaint.color = color
        }
        
        fun setColorFilter(colorFilter: ColorFilter?) {
            progressPaint.colorFilter = colorFilter
        }
        
        /**
         * Both paints get the new width, and the drawing methods also use it to inset the radius.
         */
        fun setStrokeWidth(width: Float) {
            strokeWidth = width
            progressPaint.strokeWidth = width
            trackPaint.strokeWidth = strokeWidth
        }
    }
    
    /**
     * The 0 to 1 value and the 480 ms duration only pace the callbacks; the listener ignores the
     * value and just steps the angle.
     */
    private fun initAnimator() {
        animator = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = ANIMATION_DURATION.toLong()
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { updateRotation(it) }
        }
    }
    
    /**
     * Each animation frame adds 6 degrees, wrapping at 360, so speed follows the frame rate: at 60
     * frames per second that is 360 degrees a second.
     */
    private fun updateRotation(animation: ValueAnimator) {
        rotationAngle = (rotationAngle + ROTATION_STEP) % 360
        invalidateSelf()
    }
    
    override fun setBackgroundColor(color: Int) {
        ring.setBackgroundColor(color)
        invalidateSelf()
    }
    
    override fun setStrokeWidth(strokeWidth: Float) {
        ring.setStrokeWidth(strokeWidth)
        invalidateSelf()
    }
    
    override fun setProgressColor(color: Int) {
        ring.setProgressColor(color)
        invalidateSelf()
    }
    
    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val halfWidth = bounds.width() / 2
        val halfHeight = bounds.height() / 2
        canvas.save()
        // Moves the origin to the bounds corner because Ring draws in coordinates starting at
        // zero.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        if (indeterminate) {
            ring.drawIndeterminate(canvas, halfWidth, halfHeight, rotationAngle)
        } else {
            ring.drawDeterminate(canvas, halfWidth, halfHeight, levelSweep)
        }
        canvas.restore()
    }
    
    override fun isRunning(): Boolean {
        return animator?.isRunning ?: false
    }
    
    /**
     * Levels run from 0 to 10000, so level 5000 gives 5000 × 360 / 10000 = 180 degrees.
     * Indeterminate drawables fall back to the base Drawable handling and keep their sweep.
     */
    override fun onLevelChange(level: Int): Boolean {
        if (indeterminate) {
            return super.onLevelChange(level)
        }
        levelSweep = level.toFloat() * 360F / 10000F
        invalidateSelf()
        return true
    }
    
    override fun setAlpha(alpha: Int) {
        ring.setPaintAlpha(alpha)
        invalidateSelf()
    }
    
    override fun setColorFilter(colorFilter: ColorFilter?) {
        ring.setColorFilter(colorFilter)
        invalidateSelf()
    }
    
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    
    /**
     * Cancelling first makes start restart the animator from the beginning even if it is already
     * running.
     */
    override fun start() {
        animator?.cancel()
        animator?.start()
    }
    
    override fun stop() {
        animator?.cancel()
    }
    
    override fun getDrawable(): Drawable {
        return this
    }
    
}
