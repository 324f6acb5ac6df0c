/*
 * Draws a horizontal divider at the bottom of a view, and its stroke thickness and inset shrink as
 * a progress value goes from 0 to 1. The owning view calls drawDivider during its own drawing.
 * Setting drawEnabledValue or progressValue posts a redraw for the next animation frame. Each draw
 * first computes endpoints from progress, inset and the visible rect. It then strokes a full-width
 * line in lineColor, and over it a line between the inset endpoints in shadowColor, both at the
 * current thickness.
 */
package com.heytap.nearx.uikit.internal.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat

class DividerHelper(private val mView: View) {
    private val density = mView.context.resources.displayMetrics.density
    /**
     * The thickness range in pixels is 3 dp down to 1 dp, for example 9 and 3 at density 3.
     */
    var maxHeight = Math.round(DEFAULT_WIDTH_DP * density)
    var minHeight = Math.round(DEFAULT_MIN_WIDTH_DP * density)
    private var drawEnabled = false
    var currentHeight = maxHeight
        set(value) {
            if (field != value) {
                field = value
            }
        }
    var shadowColor = DARK_COLOR
    var lineColor = LIGHT_COLOR

    var inset = Math.round(DEFAULT_INSET_DP * density)
        set(value) {
            field = value
        }

    private var progress: Float = 0.toFloat()

    private val paint = Paint()

    private val startPoint = Point()
    private val endPoint = Point()

    var drawEnabledValue: Boolean
        get() = drawEnabled
        set(isDraw) {
            drawEnabled = isDraw
            ViewCompat.postInvalidateOnAnimation(mView)
        }

    var progressValue: Float
        get() = progress
        set(range) {
            // Input outside 0..1 is clamped, and an unchanged value triggers no redraw.
            val clampedProgress = MathUtils.clamp(range, 0f, 1f)
            if (progress != clampedProgress) {
                progress = clampedProgress
                //逐渐变小
                currentHeight = minHeight + Math.round((maxHeight - minHeight) * (1 - clampedProgress))
                ViewCompat.postInvalidateOnAnimation(mView)
            }
        }

    private fun updatePoints(canvas: Canvas) {
        // The inset shrinks with progress, so at progress 1 the shadow line spans the full width;
        // inset 72 at progress 0.5 starts at x 36.
        startPoint.x = Math.round(inset * (1f - progress))
        val rect = Rect()
        mView.getLocalVisibleRect(rect)
        // The line is centred half its thickness above the visible bottom, so the whole stroke
        // stays inside the view.
        startPoint.y = rect.bottom - currentHeight / 2
        endPoint.x = Math.round(mView.measuredWidth - inset * (1f - progress))
        endPoint.y = startPoint.y
    }

    fun drawDivider(canvas: Canvas) {
        if (!drawEnabled) {
            return
        }
        updatePoints(canvas)
        paint.style = Paint.Style.STROKE
        // 设置画笔的宽度
        paint.strokeWidth = currentHeight.toFloat()
        paint.color = lineColor
        val path = Path()
        path.moveTo(0f, startPoint.y.toFloat())
        path.lineTo(mView.width.toFloat(), endPoint.y.toFloat())

        // 根据Path绘制曲线
        canvas.drawPath(path, paint)

        val path2 = Path()
        paint.color = shadowColor
        path2.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
        path2.lineTo(endPoint.x.toFloat(), endPoint.y.toFloat())

        // 根据Path绘制曲线
        canvas.drawPath(path2, paint)
        canvas.drawText(" ", 0f, 0f, Paint())
    }

    companion object {
        val DARK_COLOR = Color.argb(16, 0, 0, 0)
        val LIGHT_COLOR = Color.argb(16, 255, 255, 255)

        private const val DEFAULT_WIDTH_DP = 3

        private const val DEFAULT_MIN_WIDTH_DP = 1

        private const val DEFAULT_INSET_DP = 24
    }
}
