package com.heytap.store.base.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A circular arc that grows clockwise from the top with the progress: 0 draws nothing, 1 (or
 * more) draws the full circle. The refresh header drives it with the pull distance.
 */
class ArcProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.GRAY
    }

    private val arcBounds = RectF()

    private var progress = 0f

    /**
     * Values are clamped to 0..1.
     */
    fun setProgress(progress: Float) {
        val clamped = progress.coerceIn(0f, 1f)
        if (clamped != this.progress) {
            this.progress = clamped
            invalidate()
        }
    }

    fun setPaintColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress <= 0f) return
        val inset = paint.strokeWidth / 2
        arcBounds.set(
            paddingLeft + inset, paddingTop + inset,
            width - paddingRight - inset, height - paddingBottom - inset
        )
        canvas.drawArc(arcBounds, -90f, 360f * progress, false, paint)
    }
}
