/*
 * Fades the left and right edges of its children to transparent. Each child is drawn into an
 * offscreen layer, and then two 16dp strips painted with a white-to-transparent gradient under
 * DST_OUT erase the child's pixels, most strongly at the outer edge. The shader is built in
 * onSizeChanged, so drawing depends on a size change having happened first.
 */
package com.heytap.store.homemodule.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.heytap.store.platform.tools.SizeUtils

class HomeTabLayoutFadeForeground @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private val fadeHeight = SizeUtils.dp2px(16f).toFloat()
        private val gradientColors = intArrayOf(0xFFFFFFFF.toInt(), 0)
        private val gradientPositions = floatArrayOf(0f, 1f)
    }

    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    private fun drawFade(canvas: Canvas, left: Boolean) {
        val save = canvas.save()
        // Rotating by 90 or 270 degrees about the centre turns the top strip toward a side edge,
        // and the offset corrects for unequal sides. For example, width 300 and height 40 give an
        // offset of -130, and the rect then spans the full height.
        val offset = (height - width) / 2f
        canvas.rotate(if (left) 270f else 90f, width / 2f, height / 2f)
        canvas.translate(0f, offset)
        canvas.drawRect(-offset, 0f, width + offset, fadeHeight, fadePaint)
        canvas.restoreToCount(save)
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        val drawResult = super.drawChild(canvas, child, drawingTime)
        drawFade(canvas, true)
        drawFade(canvas, false)
        canvas.restoreToCount(save)
        return drawResult
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fadePaint.shader = LinearGradient(0f, 0f, 0f, fadeHeight, gradientColors, gradientPositions, Shader.TileMode.CLAMP)
    }
}
