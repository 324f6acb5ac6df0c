package com.heytap.store.base.core.view.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import androidx.annotation.IntRange

/**
 * Replaces the covered characters with a gap that is width pixels wide. The default color 0 is
 * fully transparent, so the gap stays blank unless a color is given.
 */
class SpaceSpan(private val width: Int, color: Int = 0) : ReplacementSpan() {

    private val fillPaint = Paint()

    init {
        fillPaint.color = color
        fillPaint.style = Paint.Style.FILL
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        @IntRange(from = 0) start: Int,
        @IntRange(from = 0) end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.drawRect(x, top.toFloat(), x + width, bottom.toFloat(), fillPaint)
    }

    /**
     * The size ignores the text, so SpaceSpan(12) over any range takes exactly 12 px. fm is left
     * unchanged, so the line height comes from the surrounding text.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        @IntRange(from = 0) start: Int,
        @IntRange(from = 0) end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        return width
    }
}
