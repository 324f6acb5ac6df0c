/*
 * Clips child views to a rectangle whose corners are rounded only where a bit mask selects them.
 * setCornerRadius stores the radius and mask and asks for a redraw. Each dispatchDraw rebuilds the
 * clip path from the current size. With the default mask of 0, no corner is rounded.
 */
package com.heytap.store.homemodule.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class SingleCornerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val path = Path()
    private val rectF = RectF()

    private var cornerRadius = 0f
    private var cornerposition = 0

    init {
        cornerRadius = dpToPx(16f, context)
        clipToOutline = false
    }

    private fun dpToPx(dp: Float, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Sets one x/y radius pair per mask bit, in the corner order addRoundRect reads: 0x01
     * top-left, 0x02 top-right, 0x04 bottom-right, 0x08 bottom-left. For example, a mask of 5
     * rounds the top-left and bottom-right corners.
     */
    private fun buildCornerRadii(radius: Float, corners: Int): FloatArray {
        val radii = FloatArray(8)
        radii[0] = if (corners and 0x01 != 0) radius else 0f
        radii[1] = if (corners and 0x01 != 0) radius else 0f
        radii[2] = if (corners and 0x02 != 0) radius else 0f
        radii[3] = if (corners and 0x02 != 0) radius else 0f
        radii[4] = if (corners and 0x04 != 0) radius else 0f
        radii[5] = if (corners and 0x04 != 0) radius else 0f
        radii[6] = if (corners and 0x08 != 0) radius else 0f
        radii[7] = if (corners and 0x08 != 0) radius else 0f

        return radii
    }

    fun setCornerRadius(radius: Float, position: Int) {
        cornerRadius = radius
        cornerposition = position
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()

        val radii = buildCornerRadii(cornerRadius, cornerposition)

        path.addRoundRect(rectF, radii, Path.Direction.CW)
        // The clip is applied before super draws the children, so it trims only the children and
        // not the view's own background.
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
    }
}
