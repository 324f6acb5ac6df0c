package com.heytap.store.homemodule.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout whose chosen corners are rounded: children are clipped to the rounded outline.
 * The corner mask adds 1 top-left, 2 top-right, 4 bottom-left and 8 bottom-right (15 = all four).
 */
class CustomCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val CORNER_TOP_LEFT = 1
        const val CORNER_TOP_RIGHT = 2
        const val CORNER_BOTTOM_LEFT = 4
        const val CORNER_BOTTOM_RIGHT = 8
        const val CORNER_ALL = 15
    }

    private var radius = 0f
    private var corners = CORNER_ALL
    private val clipPath = Path()
    private val bounds = RectF()

    init {
        setWillNotDraw(false)
    }

    fun setCornerRadius(radius: Float, corners: Int) {
        this.radius = radius.coerceAtLeast(0f)
        this.corners = corners
        updatePath(width, height)
        invalidate()
    }

    fun setCornerRadius(radius: Int, corners: Int) {
        setCornerRadius(radius.toFloat(), corners)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath(w, h)
    }

    private fun updatePath(w: Int, h: Int) {
        clipPath.reset()
        if (radius <= 0f || w == 0 || h == 0) return
        fun r(mask: Int) = if (corners and mask != 0) radius else 0f
        val tl = r(CORNER_TOP_LEFT)
        val tr = r(CORNER_TOP_RIGHT)
        val br = r(CORNER_BOTTOM_RIGHT)
        val bl = r(CORNER_BOTTOM_LEFT)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.addRoundRect(bounds, floatArrayOf(tl, tl, tr, tr, br, br, bl, bl), Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (clipPath.isEmpty) {
            super.dispatchDraw(canvas)
            return
        }
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
