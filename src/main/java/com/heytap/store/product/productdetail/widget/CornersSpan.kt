/*
 * Replaces the span's characters with a fixed rounded badge. getSize reserves 40dp of line width,
 * and draw paints a 32dp by 20dp rounded rectangle with a fixed label inside. draw ignores both
 * the covered text and the supplied paint, using its own paint, with the fill colour chosen by
 * dark mode.
 */
package com.heytap.store.product.productdetail.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickHexColorByDarkMode

class CornersSpan : ReplacementSpan() {

    private val paint = Paint().apply {
        isAntiAlias = true
        textSize = 12f * (Resources.getSystem().displayMetrics.density)
        color = pickHexColorByDarkMode(
            ContextGetterUtils.getContext(),
            "#007AFF",
            "#D7EAFF"
        )
        style = Paint.Style.FILL
    }

    private fun baselineOffset(paint: Paint): Float {
        return -paint.fontMetrics.ascent / 2 - paint.fontMetrics.descent / 2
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

        // Shadows the baseline parameter with the midpoint of the line box; with top 0 and bottom
        // 60, the badge spans from 30 minus 10dp to 30 plus 10dp.
        val y = (top + bottom) / 2
        val y1 = y - SizeUtils.instance.dp2px(10)
        val y2 = y1 + SizeUtils.instance.dp2px(20)

        this.paint.color = parseHexColor("#D7EAFF")
        this.paint.color = pickHexColorByDarkMode(
            ContextGetterUtils.getContext(),
            "#1A007AFF",
            "#D7EAFF"
        )
        // The corner radius is 4dp, and the 32dp-wide badge leaves 8dp of the reserved 40dp empty
        // after it.
        canvas.drawRoundRect(
            RectF(
                x,
                y1 / 1f,
                x + SizeUtils.instance.dp2px(32),
                y2 / 1f
            ),
            4f * (Resources.getSystem().displayMetrics.density),
            4f * (Resources.getSystem().displayMetrics.density),
            this.paint
        )
        this.paint.color = parseHexColor("#007AFF")
        // The label starts 4dp inside the badge and is centred vertically on y through
        // baselineOffset.
        canvas.drawText(
            "默认",
            x + 4f * (Resources.getSystem().displayMetrics.density),
            y + baselineOffset(this.paint),
            this.paint
        )
    }


    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // fm is left untouched, so the span does not change the line's ascent or descent.
        return SizeUtils.instance.dp2px(40)
    }
}
