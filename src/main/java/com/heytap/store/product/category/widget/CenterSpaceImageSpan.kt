/*
 * Draws an image span with extra space on its left and right: getSize widens the span by both
 * margins, and draw shifts the image right by the left margin before placing it vertically.
 */
package com.heytap.store.product.category.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenterSpaceImageSpan @JvmOverloads constructor(drawable: Drawable, verticalAlignment: Int, private val mMarginLeft: Int = 0, private val mMarginRight: Int = 0) : ImageSpan(drawable, verticalAlignment) {

    override fun draw(canvas: Canvas, text: CharSequence?,
                      start: Int, end: Int,
                      x: Float, top: Int, y: Int, bottom: Int,
                      paint: Paint) {
        val drawable: Drawable = getDrawable()
        val newX: Float = x + mMarginLeft


        // By default the drawable's bottom sits on the line bottom, so bottom 40 and bounds bottom
        // 20 give a top of 20; baseline alignment then lifts it by the font descent.
        var newTop: Int = bottom - drawable.getBounds().bottom // align_bottom

        if (mVerticalAlignment == ALIGN_BASELINE) {
            newTop -= paint.getFontMetricsInt().descent
        } else if (mVerticalAlignment == (ALIGN_CENTER)) {
            // For example, top 0, bottom 40 and height 20 give 0 + 20 - 10 = 10.
            newTop = top + (bottom - top) / 2 - drawable.getBounds().height() / 2
        }

        canvas.save()

        canvas.translate(newX, newTop.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?,
                         start: Int, end: Int,
                         fm: Paint.FontMetricsInt?): Int {
        // For example, an image width of 24 with margins 4 and 8 reserves 36.
        return super.getSize(paint, text, start, end, fm) + mMarginLeft + mMarginRight
    }
}
