/*
 * Draws a circular progress ring as an Android Drawable, either as a determinate arc or as an
 * indeterminate spinner whose arc grows, shrinks and rotates. Ring holds the arc state as
 * fractions of a turn (trimStart, trimEnd, rotation) and a snapshot of those values taken at each
 * cycle boundary. A repeating 0 to 1 ValueAnimator calls applyFrame on every frame; applyFrame
 * sets Ring's fields from the snapshot and sets the drawable's own rotation in degrees, which
 * draw() applies to the canvas. At each repeat, onAnimationRepeat applies the final frame and
 * takes a new snapshot. start() may first run a half-length finishing cycle that closes any arc
 * left over from before.
 */
package com.heytap.nearx.uikit.internal.widget.progress

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.min

class CircleProgressDrawableTheme5 (context: Context, private val indeterminate: Boolean) : Drawable(), Animatable, CircleProgressDrawable {
    
    companion object {
        /**
         * In turns: each cycle moves ring.rotation forward by 0.21, the arc grows to at most 0.8
         * of a turn and never shrinks below 0.01.
         */
        private const val TRIM_STEP = 0.20999998F
        /**
         * Degrees the whole canvas turns per cycle, on top of ring.rotation.
         */
        private const val ROTATION_PER_CYCLE = 216f
        private const val CYCLE_DURATION = 1332
        private const val HALF_TRIM_THRESHOLD = 0.5f
        private const val MAX_PROGRESS = 0.8F
        private const val MIN_GAP = 0.01F
        private val linearInterpolator = LinearInterpolator()
        private val fastOutSlowInInterpolator = FastOutSlowInInterpolator()
        
    }
    
    /**
     * Null unless the drawable was built as indeterminate.
     */
    private var animator: Animator? = null
    /**
     * Canvas rotation in degrees for indeterminate drawing; it is unrelated to Ring.rotation,
     * which is in turns.
     */
    private var rotation = 0F
    /**
     * Counts the cycles finished since the animator last started, so the canvas rotation keeps
     * rising instead of jumping back each cycle.
     */
    private var cycleOffset = 0F
    private var levelSweep = 0F
    /**
     * Set by start() when an arc is still visible; the current cycle then runs applyEndFrame
     * instead of the grow and shrink steps.
     */
    private var finishingCycle = false
    private val ring = Ring()
    
    init {
        if (indeterminate) {
            initAnimator()
        }
    }
    
    private class Ring {
        val arcBounds = RectF()
        val progressPaint = Paint()
        val backgroundPaint = Paint()
        val fillPaint  = Paint()
        
        /**
         * trimStart, trimEnd and rotation are fractions of a full turn; drawIndeterminate
         * multiplies them by 360.
         */
        var trimStart = 0F
        var trimEnd = 0F
        var rotation = 0F
        /**
         * The setter keeps both stroke paints in step with the field that the radius maths reads.
         */
        var strokeWidth = 3F
            set(value) {
                field = value
                progressPaint.strokeWidth = value
                backgroundPaint.strokeWidth = value
            }
        var progressColor = Color.RED
        private var backgroundColor = Color.LTGRAY
        /**
         * Snapshot taken at each cycle boundary; applyFrame interpolates from these values and
         * never from the live fields.
         */
        var trimStartBase = 0F
        var trimEndBase = 0F
        var rotationBase = 0F
        var padding = 0F
        private var alpha = 255
        
        init {
            with(progressPaint) {
                strokeCap = Paint.Cap.SQUARE
                isAntiAlias = true
                style = Paint.Style.STROKE
            }
            with(backgroundPaint) {
                color = backgroundColor
                style = Paint.Style.STROKE
                isAntiAlias = true
            }
            with(fillPaint) {
                color = Color.TRANSPARENT
            }
        }
        
        fun storeBaseValues() {
            trimStartBase = trimStart
            trimEndBase = trimEnd
            rotationBase = rotation
        }
        
        /**
         * With no padding the radius is half the shorter side minus half the stroke, so the stroke
         * stays inside the bounds: for 100 × 80 bounds and a 3 px stroke it is 40 − 1.5 = 38.5.
         * Angles are (rotation + trim) × 360; for example rotation 0.21 and trimStart 0.1 give
         * 111.6 degrees.
         */
        fun drawIndeterminate(canvas: Canvas, bounds: Rect) {
            val outerRadius = if (padding > 0F) padding + strokeWidth else min(bounds.width(), bounds.height()) / 2F - strokeWidth / 2F
            arcBounds.set(
                    bounds.centerX() - outerRadius, bounds.centerY() - outerRadius, bounds.centerX() + outerRadius,
                    bounds.centerY() + outerRadius
            )
            val startAngle = (rotation + trimStart) * 360F
            val endAngle = (rotation + trimEnd) * 360F
            val sweepAngle = endAngle - startAngle
            
            // Setting the colour also replaces the paint's alpha, so the stored alpha must be
            // applied after it.
            progressPaint.color = progressColor
            progressPaint.alpha = alpha
            val inset = strokeWidth / 2F
            // The fill circle is drawn inside the stroke, then the rect is grown back to the
            // stroke's centre line for the arc.
            arcBounds.inset(inset, inset)
            canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2F, fillPaint)
            arcBounds.inset(-inset, -inset)
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint)
        }
        
        fun drawDeterminate(canvas: Canvas, bounds: Rect, currentAngle: Float) {
            val outerRadius = if (padding > 0F) padding + strokeWidth else min(bounds.width(), bounds.height()) / 2F - strokeWidth / 2F
            arcBounds.set(
                    bounds.centerX() - outerRadius, bounds.centerY() - outerRadius, bounds.centerX() + outerRadius,
                    bounds.centerY() + outerRadius
            )
            // Only determinate mode draws the background track; the indeterminate arc has just the
            // fill circle behind it.
            canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), outerRadius, backgroundPaint)
            progressPaint.color = progressColor
            progressPaint.alpha = alpha
            canvas.drawArc(arcBounds, 0F, currentAngle, false, progressPaint)
        }
        
        fun getPaintAlpha(): Int {
            return alpha
        }
        
        fun setPaintAlpha(alpha: Int) {
            this.alpha = alpha
        }
        
        fun setBackgroundColor(color: Int) {
            backgroundColor = color
            backgroundPaint.color = color
        }
        
        fun setColorFilter(colorFilter: ColorFilter?) {
            progressPaint.colorFilter = colorFilter
        }
        
        fun setProgressColorRaw(color: Int) {
            progressColor = color
        }
        
        fun setRotationRaw(rotation: Float) {
            this.rotation = rotation
        }
        
        fun setStrokeWidthRaw(strokeWidth: Float) {
            this.strokeWidth = strokeWidth
        }
        
        /**
         * Clears both the live values and the snapshot, so trimStart equals trimEnd and a later
         * start() takes the plain path.
         */
        fun reset() {
            trimStartBase = 0F
            trimEndBase = 0F
            rotationBase = 0F
            trimStart = 0F
            trimEnd = 0F
            rotation = 0F
        }
        
    }
    
    // Closes the remaining arc and rotates to the next full turn before a fresh cycle starts
    private fun applyEndFrame(interpolatedTime: Float, ring: Ring) {
        val endTrimInterruptPoint = ring.trimEndBase - MIN_GAP
        // Rounds up to the next whole turn counted in 0.8 steps: for rotationBase 0.42,
        // floor(0.525) + 1 gives 1, so the arc turns on to 1.0 while trimStart closes toward
        // trimEnd minus 0.01.
        val targetRotation = (Math.floor((ring.rotationBase / MAX_PROGRESS).toDouble()) + 1F).toFloat()
        ring.trimStart = ring.trimStartBase + (endTrimInterruptPoint - ring.trimStartBase) * interpolatedTime
        ring.trimEnd = ring.trimEndBase
        ring.rotation = ring.rotationBase + (targetRotation - ring.rotationBase) * interpolatedTime
    }
    
    /**
     * Works out the arc for one moment of a cycle from the snapshot in Ring, and the canvas
     * rotation from cycleOffset.
     */
    private fun applyFrame(interpolatedTime: Float, ring: Ring, lastFrame: Boolean) {
        if (finishingCycle) {
            applyEndFrame(interpolatedTime, ring)
        } else {
            // Update frames at exactly 1 are skipped; onAnimationRepeat applies t = 1 once with
            // lastFrame set, right before it takes the next snapshot.
            if (interpolatedTime != 1F || lastFrame) {
                val startingTrimStartBase = ring.rotationBase
                val newTrimStart: Float
                val newTrimEnd: Float
                val newRotation: Float
                // First half: the start stays fixed while the end eases out from start + 0.01 at t
                // = 0 to start + 0.8 as t nears 0.5.
                if (interpolatedTime < HALF_TRIM_THRESHOLD) {
                    newTrimStart = ring.trimStartBase
                    val relativeTime = interpolatedTime / HALF_TRIM_THRESHOLD
                    val gapProgress = fastOutSlowInInterpolator.getInterpolation(relativeTime)
                    newTrimEnd = gapProgress * (MAX_PROGRESS - MIN_GAP) + MIN_GAP + newTrimStart
                } else {
                    // Second half: the end stays at base + 0.79 while the start catches up;
                    // trimStart is base − 0.01 at t = 0.5 and base + 0.78 at t = 1, leaving a 0.01
                    // arc.
                    newTrimEnd = ring.trimStartBase + (MAX_PROGRESS - MIN_GAP)
                    val relativeTime = (interpolatedTime - HALF_TRIM_THRESHOLD) / HALF_TRIM_THRESHOLD
                    val gapProgress = 1F - fastOutSlowInInterpolator.getInterpolation(relativeTime)
                    newTrimStart = newTrimEnd - ((MAX_PROGRESS - MIN_GAP) * gapProgress + MIN_GAP)
                }
                // Ring rotation rises by 0.21 turns over one cycle, starting from the snapshot of
                // rotation.
                newRotation = startingTrimStartBase + TRIM_STEP * interpolatedTime
                // For example with cycleOffset 2 and t 0.5, the canvas turns 216 × 2.5 = 540
                // degrees.
                val groupRotationAngle = ROTATION_PER_CYCLE * (interpolatedTime + cycleOffset)
                ring.trimStart = newTrimStart
                ring.trimEnd = newTrimEnd
                ring.rotation = newRotation
                setRotation(groupRotationAngle)
            }
        }
    }
    
    private fun setRotation(rotation: Float) {
        this.rotation = rotation
    }
    
    /**
     * The duration is not set here; start() sets it before each run.
     */
    private fun initAnimator() {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                applyFrame(it.animatedValue as Float, ring, false)
                invalidateSelf()
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = linearInterpolator
            addListener(object : Animator.AnimatorListener {
                // At each cycle boundary, the final frame is applied and the snapshot is taken, so
                // the next cycle carries on where this one ended.
                override fun onAnimationRepeat(animator: Animator) {
                    applyFrame(1f, ring, true)
                    ring.storeBaseValues()
                    // Once the finishing cycle is done, the animator restarts with the full 1332
                    // ms duration; onAnimationStart then sets cycleOffset back to zero.
                    if (finishingCycle) {
                        finishingCycle = false
                        animator.cancel()
                        animator.duration = CYCLE_DURATION.toLong()
                        animator.start()
                    } else {
                        cycleOffset += 1f
                    }
                }
                
                // Runs on every start(), including the restart after a finishing cycle.
                override fun onAnimationStart(animator: Animator) {
                    cycleOffset = 0f
                }
                
                override fun onAnimationCancel(animation: Animator) {}
                
                override fun onAnimationEnd(animator: Animator) {}
            })
        }
        this.animator = animator
    }
    
    override fun setBackgroundColor(color: Int) {
        ring.setBackgroundColor(color)
        invalidateSelf()
    }
    
    override fun setStrokeWidth(strokeWidth: Float) {
        ring.setStrokeWidthRaw(strokeWidth)
        invalidateSelf()
    }
    
    override fun setProgressColor(color: Int) {
        ring.setProgressColorRaw(color)
        invalidateSelf()
    }
    
    override fun draw(canvas: Canvas) {
        val bounds = bounds
        canvas.save()
        if (indeterminate) {
            // Indeterminate drawing rotates the whole canvas by the per-cycle angle that
            // applyFrame keeps.
            canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY())
            ring.drawIndeterminate(canvas, bounds )
        } else {
            // Rotating by -90 puts the determinate arc's start at 12 o'clock.
            canvas.rotate(-90F, bounds.exactCenterX(), bounds.exactCenterY())
            ring.drawDeterminate(canvas, bounds, levelSweep)
        }
        canvas.restore()
    }
    
    override fun getAlpha(): Int {
        return ring.getPaintAlpha()
    }
    
    override fun isRunning(): Boolean {
        return animator?.isRunning ?: false
    }
    
    /**
     * Level 2500 of 10000 gives a 90 degree sweep; indeterminate drawables fall back to the base
     * Drawable handling.
     */
    public override fun onLevelChange(level: Int): Boolean {
        if (indeterminate) {
            return super.onLevelChange(level)
        }
        levelSweep = level.toFloat() * 360F / 10000F
        invalidateSelf()
        return true
    }
    
    /**
     * The alpha is only stored here and is applied to the progress paint at the next draw.
     */
    override fun setAlpha(alpha: Int) {
        ring.setPaintAlpha(alpha)
        invalidateSelf()
    }
    
    override fun setColorFilter(colorFilter: ColorFilter?) {
        ring.setColorFilter(colorFilter)
        invalidateSelf()
    }
    
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
    
    /**
     * The snapshot is taken before the check, so a finishing cycle begins from the arc currently
     * on screen.
     */
    override fun start() {
        animator?.cancel()
        ring.storeBaseValues()
        // A leftover arc is closed over a 666 ms finishing cycle before normal cycles begin; if no
        // arc is left, the ring starts from zero at full length.
        if (ring.trimEnd != ring.trimStart) {
            finishingCycle = true
            animator?.duration = (CYCLE_DURATION / 2).toLong()
            animator?.start()
        } else {
            ring.reset()
            animator?.duration = CYCLE_DURATION.toLong()
            animator?.start()
        }
    }
    
    /**
     * Cancelling, zeroing the canvas rotation and resetting Ring leaves trimStart equal to
     * trimEnd, so the next start() skips the finishing cycle.
     */
    override fun stop() {
        animator?.cancel()
        setRotation(0F)
        ring.reset()
        invalidateSelf()
    }
    
    override fun getDrawable(): Drawable {
        return this
    }
    
}
