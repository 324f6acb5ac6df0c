package com.heytap.store.business.component.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Scroll indicator under a horizontally scrolling lantern: a rounded track with a thumb that
 * moves from the left end (progress 0) to the right end (progress 1).
 */
class OStoreScrollIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#14000000") }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F5222D") }
    private val rect = RectF()
    private var progress = 0f

    /** Part of the track the thumb covers. */
    private val thumbRatio = 0.5f

    /** Position of the thumb, clamped to 0..1. */
    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    fun setIndicatorColor(color: Int) {
        thumbPaint.color = color
        invalidate()
    }

    fun setTrackColor(color: Int) {
        trackPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        val radius = h / 2
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        val thumbWidth = w * thumbRatio
        val left = paddingLeft + (w - thumbWidth) * progress
        rect.set(left, paddingTop.toFloat(), left + thumbWidth, paddingTop + h)
        canvas.drawRoundRect(rect, radius, radius, thumbPaint)
    }
}
