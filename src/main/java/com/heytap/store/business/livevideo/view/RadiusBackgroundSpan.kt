/*
 * Replacement span that draws its text inside a rounded box of fixed height, with its own text
 * size and color. getSize measures the width and stores it for draw, so draw relies on getSize
 * having run first.
 */
package com.heytap.store.business.livevideo.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import com.heytap.store.platform.tools.SizeUtils

class RadiusBackgroundSpan(private val mColor: Int, private val mTextColor: Int, private val textSize: Float, private val mRadius: Int, private val height: Int) : ReplacementSpan() {
    private var width: Int = 0
    private val padding = SizeUtils.dp2px(4f)
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        paint.color = mColor
        paint.isAntiAlias = true
        val textHeight = paint.descent() - paint.ascent()
        val heightGap = height - textHeight
        // The box bottom sits at the line's descent and its top is raised by heightGap so the box
        // is exactly height tall. For example, textHeight 30 and height 40 give a 10-pixel raise.
        val rectF = RectF(x, y + paint.ascent() - heightGap, x + width, y + paint.descent())
        canvas.drawRoundRect(rectF, mRadius.toFloat(), mRadius.toFloat(), paint)
        paint.color = mTextColor
        val preSize = paint.textSize
        paint.textSize = textSize
        canvas.drawText(text, start, end, x + padding, y + paint.descent() - (height - textSize) / 2, paint)
        // The caller's text size is restored so later text on this paint is unaffected.
        paint.textSize = preSize
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val preSize = paint.textSize
        paint.textSize = textSize
        width = (paint.measureText(text, start, end) + padding * 2).toInt()
        paint.textSize = preSize
        return width
    }
}
