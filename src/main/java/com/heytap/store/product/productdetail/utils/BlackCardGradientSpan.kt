package com.heytap.store.product.productdetail.utils

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.style.ReplacementSpan

/**
 * Draws its text with a vertical three-stop gradient instead of the paint colour.
 */
class BlackCardGradientSpan:ReplacementSpan() {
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
// ===================== 设置渐变色 =====================
        // 渐变色：#ECE4D9 → #DACDB9 → #A39A8B
        val gradientColors = intArrayOf(
            parseHexColor("#ECE4D9"),
            parseHexColor("#DACDB9"),
            parseHexColor("#A39A8B")
        )

        // 垂直渐变（y0=文字顶部 → y1=文字底部）
        val shader = LinearGradient(
            0f, y + paint.ascent(), 0f,
            y + paint.descent(), // 文字底部
            gradientColors,
            null,
            Shader.TileMode.REPEAT
        )

        // The gradient runs from the text's ascent to its descent around the baseline and repeats
        // beyond that. The shader stays set on the passed Paint after drawing.
        paint.shader = shader

        // 画文字
        canvas.drawText(text ?: "", start, end, x, y.toFloat(), paint)
    }


    /**
     * Copies the paint's font metrics, so the span keeps the surrounding line height.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // 返回文本的宽度
        val width = paint.measureText(text.toString(), start, end).toInt()

        // 设置字体的基线位置
        val fontMetricsInt = paint.fontMetricsInt
        // fm is null when only the width is requested.
        if (fm != null) {
            fm.top = fontMetricsInt.top
            fm.ascent = fontMetricsInt.ascent
            fm.descent = fontMetricsInt.descent
            fm.bottom = fontMetricsInt.bottom
        }

        // toInt() truncates, so a 40.7px width reports 40.
        return width
    }
}
