/*
 * Draws one side of a two-option vote bar, filled either with a horizontal gradient or, once start
 * is set, with the flat bgColor. Callers pick the side with setLeft, choose the fill and shape
 * with setStartFull, and set colors with setBgColor, setColorStart and setColorEnd. onDraw then
 * sends the canvas to drawLeft or drawRight according to left. None of the setters call
 * invalidate, so a caller must request a redraw after changing them.
 */
package com.heytap.store.business.component.widget.pk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.heytap.store.platform.tools.SizeUtils

class PkProgressView : View {

    private var colorStart: Int = 0
    private var colorEnd: Int = 0
    private var bgColor: Int = 0
    /**
     * When true, both draw methods fill with bgColor instead of the gradient.
     */
    private var start: Boolean = false
    /**
     * When true, the shape is one rounded rectangle instead of an end cap plus a slanted path.
     */
    private var full: Boolean = false

    private var paint = Paint()
    private var left: Boolean = true


    constructor(context: Context) : super(context) {
        paint.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.isAntiAlias = true
    }

    /**
     * Horizontal distance between the top and bottom corners of the slanted inner edge.
     */
    private var arrowWidth : Float = SizeUtils.instance.dp2px(9).toFloat()

    private fun drawLeft(canvas: Canvas?) {
        if (start) {
            // reset clears any shader left by an earlier gradient draw; otherwise that shader
            // would still paint over bgColor.
            paint.reset()
            paint.isAntiAlias = true
            paint.color = bgColor

        } else {
            // colorStart sits at x=0 and colorEnd at the right edge, so the outer end of the left
            // side gets colorStart; CLAMP holds the end colors past those points.
            val linearGradient = LinearGradient(
                0F,
                0F,
                measuredWidth.toFloat(),
                0F,
                colorStart,
                colorEnd,
                Shader.TileMode.CLAMP
            )
            paint.isAntiAlias = true
            paint.shader = linearGradient
        }
        if (full) {
            val rectF =
                RectF(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())
            // The 90px radius is meant to make the short ends fully round for bars of ordinary
            // height.
            canvas?.drawRoundRect(
                rectF, 90F, 90F, paint
            )

        } else {
            // This is a height-by-height square at the left edge; sweeping 180° from 90° draws its
            // left half, a semicircle cap centered at height/2.
            val rectF =
                RectF(0F, 0F, measuredHeight.toFloat(), measuredHeight.toFloat())
            canvas?.drawArc(
                rectF, 90F, 180F, true, paint
            )
            // The path joins the cap's center line to the top-right corner, then to a bottom point
            // arrowWidth further left, giving a slanted right edge. For example, with width 200,
            // height 40 and arrowWidth 27, the top ends at x=200 and the bottom at x=173.
            val path = SimplePath.builder()
                .moveTo((measuredHeight / 2).toFloat(), 0f)
                .addPoint(
                    measuredWidth.toFloat(),
                    0f,
                    SizeUtils.instance.dp2px(6f).toFloat(),
                    SizeUtils.instance.dp2px(6f).toFloat()
                )
                .addPoint(
                    measuredWidth - arrowWidth,
                    measuredHeight.toFloat(),
                    SizeUtils.instance.dp2px(6f).toFloat(),
                    SizeUtils.instance.dp2px(6f).toFloat()
                )
                .lineTo((measuredHeight / 2).toFloat(), measuredHeight.toFloat())
                .close()
                .build()
            canvas?.drawPath(path, paint)
        }


    }

    private fun drawRight(canvas: Canvas?) {
        if (start) {
            paint.reset()
            paint.isAntiAlias = true
            paint.color = bgColor

        } else {
            // The gradient is reversed here, so colorStart falls on the right, outer end.
            val linearGradient = LinearGradient(
                measuredWidth.toFloat(),
                0F,
                0F,
                0F,
                colorStart,
                colorEnd,
                Shader.TileMode.CLAMP
            )
            paint.isAntiAlias = true
            paint.shader = linearGradient
        }
        if (full) {
            val rectF =
                RectF(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())
            canvas?.drawRoundRect(
                rectF, 90F, 90F, paint
            )
        } else {
            // The square sits at the right end; the 270° start with a 180° sweep covers its right
            // half.
            val rectF = RectF(
                measuredWidth - measuredHeight.toFloat(),
                0F,
                measuredWidth.toFloat(),
                measuredHeight.toFloat()
            )
            canvas?.drawArc(
                rectF, 270F, 180F, true, paint
            )
            // This mirrors the left path: the bottom edge reaches x=0 and the top stops at
            // arrowWidth, so the slant runs opposite to the left side's.
            val path = SimplePath.builder()
                .moveTo((measuredWidth - measuredHeight / 2).toFloat(), measuredHeight.toFloat())
                .addPoint(0f, measuredHeight.toFloat(), SizeUtils.instance.dp2px(6f).toFloat(), SizeUtils.instance.dp2px(6f).toFloat())
                .addPoint(arrowWidth, 0f, SizeUtils.instance.dp2px(6f).toFloat(), SizeUtils.instance.dp2px(6f).toFloat())
                .lineTo((measuredWidth - measuredHeight / 2).toFloat(), 0f)
                .close()
                .build()

            canvas?.drawPath(path, paint)
        }


    }

    public fun setLeft(left: Boolean) {
        this.left = left
    }

    /**
     * Because full defaults to false, setStartFull(start) alone brings back the cap-plus-path
     * shape.
     */
    public fun setStartFull(start: Boolean, full: Boolean = false) {
        this.start = start
        this.full = full
    }


    /**
     * The lint warning is suppressed because each draw allocates new gradients, rects and paths.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (left) {
            drawLeft(canvas)
        } else {
            drawRight(canvas)
        }
    }

    public fun setBgColor(color: Int) {
        this.bgColor = color
    }

    public fun setColorEnd(leftColorEnd: Int) {
        this.colorEnd = leftColorEnd
    }

    public fun setColorStart(leftColorStart: Int) {
        this.colorStart = leftColorStart
    }


}
