/*
 * An ImageSpan that draws its drawable centred on the text's vertical middle. It reports the
 * drawable's width plus a dimension-resource margin as its size. Both getSize and draw read the
 * drawable through a weak-reference cache, so they use the same instance and the same bounds.
 */
package com.heytap.store.content.widget.old

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.heytap.store.content.R
import com.heytap.store.platform.tools.ResourcesUtils
import java.lang.ref.WeakReference

internal class VerticalCenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    /**
     * Filled from the span's drawable on first use, and filled again if the reference has been
     * cleared.
     */
    private var drawableRef: WeakReference<Drawable>? = null
    /**
     * Extra horizontal space after the icon, added to the width that getSize returns.
     */
    private var marginEnd = ResourcesUtils.getDimensionPixelSize(R.dimen.icon_tv_icon_margin_end)

    private fun getCachedDrawable(): Drawable {
        var d = drawableRef?.get()
        if (d == null) {
            d = drawable
            drawableRef = WeakReference(d)
        }
        return d!!
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?,
        start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int,
        paint: Paint
    ) {
        val drawable = getCachedDrawable()
        canvas.save()

        val fm = paint.fontMetricsInt
        // 将drawable的中心与文字的垂直中心对齐
        val transY = (y + fm.descent - (fm.descent - fm.ascent) / 2
                - (drawable.bounds.bottom - drawable.bounds.top) / 2)

        // For example, with y 0, ascent -30, descent 10 and a drawable 20 high: transY = 0 + 10 -
        // 20 - 10 = -20. The icon then spans -20..0, and its centre -10 matches the text centre
        // (-30 + 10) / 2.
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val rect = getCachedDrawable().bounds
        // The line metrics are centred on the text middle. For example, ascent -30, descent 10 and
        // an icon 20 high give lineMid -10 and half 10, so top and ascent are -20 and bottom and
        // descent are 0.
        fm?.run {
            val paintFm = paint.fontMetricsInt
            val lineMid = paintFm.ascent + (paintFm.descent - paintFm.ascent) / 2
            val half = (rect.bottom - rect.top) / 2
            top = lineMid - half
            bottom = lineMid + half
            ascent = top
            descent = bottom
        }

        // The width starts from the bounds' origin, since UrlDrawableWrapper sets left to 0.
        return rect.right + marginEnd
    }
}
