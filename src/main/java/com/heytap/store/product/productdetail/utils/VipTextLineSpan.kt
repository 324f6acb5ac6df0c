package com.heytap.store.product.productdetail.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.heytap.store.platform.tools.SizeUtils

/**
 * Separator between member tags: replaces its placeholder text with a 10dp gap holding a thin
 * vertical line of the given colour, half the line height tall, centred in the gap.
 */
class VipTextLineSpan(private val color: Int) : ReplacementSpan() {

    private val spaceWidth = SizeUtils.dp2px(10)
    private val lineWidth = SizeUtils.dp2px(1).coerceAtLeast(1)

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return spaceWidth
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val oldColor = paint.color
        val oldStyle = paint.style
        paint.color = color
        paint.style = Paint.Style.FILL
        val lineHeight = (bottom - top) / 2f
        val left = x + (spaceWidth - lineWidth) / 2f
        val lineTop = top + (bottom - top - lineHeight) / 2f
        canvas.drawRect(left, lineTop, left + lineWidth, lineTop + lineHeight, paint)
        paint.color = oldColor
        paint.style = oldStyle
    }
}
