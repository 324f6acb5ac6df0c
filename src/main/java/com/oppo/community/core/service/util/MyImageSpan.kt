/*
 * Centres an image span on the middle of the text line instead of the baseline: getSize widens the
 * line's font metrics to the image height around that middle, and draw translates the canvas so
 * the image sits there.
 */
package com.oppo.community.core.service.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 与文字垂直居中对齐的图片 Span。drawable 需已设置 bounds；为 null 时不占宽度也不绘制。
 */
class MyImageSpan(private val image: Drawable?) : ImageSpan(image ?: EmptyDrawable) {

    /**
     * Example: ascent -40 and descent 10 put the middle at -15; a 60 px image makes the line's
     * ascent -45 and descent 15. The width is the bounds' right edge.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val drawable = image ?: return 0
        val rect = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.descent - fontMetrics.ascent
            val center = fontMetrics.ascent + fontHeight / 2
            fm.ascent = center - rect.height() / 2
            fm.top = fm.ascent
            fm.descent = center + rect.height() / 2
            fm.bottom = fm.descent
        }
        return rect.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        val drawable = image ?: return
        canvas.save()
        val fontMetrics = paint.fontMetricsInt
        // Baseline plus the average of descent and ascent is the text middle; subtracting half the
        // image height gives its top, e.g. 100 - 15 - 30 = 55.
        val transY = y + (fontMetrics.descent + fontMetrics.ascent) / 2 - drawable.bounds.height() / 2
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    private object EmptyDrawable : Drawable() {
        override fun draw(canvas: Canvas) = Unit
        override fun setAlpha(alpha: Int) = Unit
        override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) = Unit
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = android.graphics.PixelFormat.TRANSPARENT
    }
}
