/*
 * Draws a run of text on a filled rounded rectangle, with optional padding and text scaling, and
 * leaves an empty gap after it. getSize and draw both scale the paint's text size by textScale
 * before measuring, so the width given to layout matches the width of the drawn background. draw
 * paints the background, then the text, and restores the paint's color and size afterwards.
 */
package com.heytap.store.product.category.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * desc   :小尺寸背景的Span
 */
 class RoundBackgroundSpan(
    /* 背景色 */
    var backgroundColor: Int,

    /* 背景圆角半径 */
    var radius: Float = 0f,

    /* 文本色 */
    var textColor: Int,

    /* 后面空白填充宽度 */
    var spaceSize: Int,

    /* 水平方向Padding */
    var paddingX: Int = 0,

    /* 竖直方向Padding */
    var paddingY: Int = 0,

    /* 文本缩放因子 */
    var textScale: Float = 1f
) : ReplacementSpan() {
    /**
     * 自定义Tag
     */
    var tag: Int = 0

    /**
     * Lets Java callers pass only the colors, radius and gap; padding defaults to 0 and text scale
     * to 1.
     */
    constructor(backgroundColor: Int, radius: Float, textColor: Int, spaceSize: Int) :
        this(backgroundColor, radius, textColor, spaceSize, 0, 0, 1f)

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val color = paint.color
        val textSize = paint.textSize

        paint.color = backgroundColor

        paint.textSize = textSize * textScale

        // The background is as wide as the scaled text, truncated to Int, plus paddingX on each
        // side; spaceSize is left out, so the gap stays unpainted. For example, 40.7px of text
        // with paddingX 4 gives 48px.
        val rect = RectF(
            x, top.toFloat(),
            x + (paint.measureText(text, start, end).toInt() + paddingX.toFloat() * 2),
            bottom.toFloat()
        )

        // 圆角矩形
        canvas.drawRoundRect(rect, radius, radius, paint)

        // The baseline sits at the integer midpoint of top and bottom, plus (-ascent - descent) /
        // 2, which centers the glyphs vertically. For example, ascent -30 and descent 8 give an
        // offset of 15 - 4 = 11.
        paint.color = textColor

        // 文字坐标
        canvas.drawText(
            text,
            start,
            end,
            x + paddingX,
            (top + bottom) / 2 + calculateBaselineOffset(paint),
            paint
        )

        // The paint is shared with the rest of the text layout, so its original color and size are
        // put back.
        paint.color = color
        paint.textSize = textSize
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val textSize = paint.textSize
        paint.textSize = textSize * textScale
        // The reported width also includes the trailing gap. For example, 40px of text, paddingX 4
        // and spaceSize 6 give 40 + 8 + 6 = 54.
        val result = paint.measureText(text, start, end).toInt() + 2 * paddingX + spaceSize
        paint.textSize = textSize
        return result
    }

    /**
     * 基线偏移
     */
    private fun calculateBaselineOffset(paint: Paint): Float =
        -paint.fontMetrics.ascent / 2f - paint.fontMetrics.descent / 2f
}
