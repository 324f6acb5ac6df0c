/*
 * Draws a progress ring as a Drawable that is also Animatable. Two stroke paints share one rect
 * that draw computes from the bounds. The track is always a full circle, and the arc uses either
 * the level or the rotation that the animator writes. The setters change paint fields and redraw.
 * start runs the animator only for indeterminate rings, and stop cancels it. A subclass changes
 * the default stroke width through defaultStrokeDp.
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

/**
 * Ring of themes 1, 3 and 4: a faint full circle with the progress arc over it. Determinate, the arc
 * spans level / 10000 of the circle from the top; indeterminate, a quarter arc turns once a second
 * while started.
 */
open class CircleProgressDrawableTheme1(context: Context, private val indeterminate: Boolean) :
    Drawable(), Animatable, CircleProgressDrawable {

    private val density = context.resources.displayMetrics.density
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.argb(0x1A, 0, 0, 0)
        strokeWidth = defaultStrokeDp() * density
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FF2AD181")
        strokeWidth = defaultStrokeDp() * density
    }
    private val rect = RectF()
    private var rotation = 0f
    /**
     * Makes one linear turn from 0 to 360 degrees each second and repeats until it is cancelled;
     * each frame stores the angle and redraws.
     */
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            rotation = it.animatedValue as Float
            invalidateSelf()
        }
    }

    /** Stroke width in dp before [setStrokeWidth] is called. */
    protected open fun defaultStrokeDp(): Float = 2.5f

    override fun setBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidateSelf()
    }

    override fun setStrokeWidth(strokeWidth: Float) {
        backgroundPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
        invalidateSelf()
    }

    override fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidateSelf()
    }

    override fun getDrawable(): Drawable = this

    override fun draw(canvas: Canvas) {
        val b = bounds
        // A stroke is centred on its path, so insetting by half its width keeps the whole stroke
        // inside the bounds.
        val inset = progressPaint.strokeWidth / 2f
        // The side of the square is the shorter bound, centred along the longer one: bounds of
        // 100×60 with a stroke of 4 give a rect from (22, 2) to (78, 58).
        val size = Math.min(b.width(), b.height()).toFloat()
        val left = b.left + (b.width() - size) / 2f + inset
        val top = b.top + (b.height() - size) / 2f + inset
        rect.set(left, top, left + size - 2 * inset, top + size - 2 * inset)
        canvas.drawArc(rect, 0f, 360f, false, backgroundPaint)
        if (indeterminate) {
            // Subtracting 90 puts a rotation of 0 at twelve o'clock, and the quarter arc sweeps
            // clockwise from there.
            canvas.drawArc(rect, rotation - 90f, 90f, false, progressPaint)
        } else {
            // The sweep is the level's share of 360 degrees, starting at the top: level 2500 gives
            // 90 degrees.
            canvas.drawArc(rect, -90f, 360f * level / MAX_LEVEL, false, progressPaint)
        }
    }

    override fun onLevelChange(level: Int): Boolean {
        // Returning true tells Drawable that the look changed with the level.
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        progressPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        progressPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        // The isStarted check keeps repeated start calls from restarting the turn.
        if (indeterminate && !animator.isStarted) animator.start()
    }

    override fun stop() {
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning

    companion object {
        private const val MAX_LEVEL = 10000f
    }
}
