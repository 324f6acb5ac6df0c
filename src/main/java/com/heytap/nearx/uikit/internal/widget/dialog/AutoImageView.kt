/*
 * Sizes the image to the width it is offered and clips its drawing to a rounded-rect path. The
 * corner setters only flip flags and ask for a redraw, and onDraw rebuilds the path from the
 * current view size on every frame, so a size change needs no extra call.
 */
package com.heytap.nearx.uikit.internal.widget.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Header image of an image dialog: keeps the picture's aspect ratio across the dialog width and
 * clips the chosen corners round.
 */
open class AutoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The radius is fixed when the view is built: 14 dp at density 3 is 42 px.
     */
    private val radius = CORNER_RADIUS_DP * context.resources.displayMetrics.density
    private val path = Path()
    private val rect = RectF()
    private var topLeft = false
    private var topRight = false
    private var bottomLeft = false
    private var bottomRight = false

    fun setTopLeftRadius(round: Boolean) {
        topLeft = round
        invalidate()
    }

    fun setTopRightRadius(round: Boolean) {
        topRight = round
        invalidate()
    }

    fun setBottomLeftRadius(round: Boolean) {
        bottomLeft = round
        invalidate()
    }

    fun setBottomRightRadius(round: Boolean) {
        bottomRight = round
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // The height follows the drawable's ratio with integer division: a width of 1080 and a
            // 400×300 drawable give 1080 * 300 / 400 = 810.
            var height = width * d.intrinsicHeight / d.intrinsicWidth
            // The cap applies only when maxHeight is positive and smaller than the derived height.
            if (maxHeight in 1 until height) height = maxHeight
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!(topLeft || topRight || bottomLeft || bottomRight)) {
            super.onDraw(canvas)
            return
        }
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        val tl = if (topLeft) radius else 0f
        val tr = if (topRight) radius else 0f
        val br = if (bottomRight) radius else 0f
        val bl = if (bottomLeft) radius else 0f
        path.reset()
        // The radii go in x, y pairs in the order top-left, top-right, bottom-right, bottom-left
        // that addRoundRect expects.
        path.addRoundRect(rect, floatArrayOf(tl, tl, tr, tr, br, br, bl, bl), Path.Direction.CW)
        // Restoring to the saved count keeps the clip from reaching anything drawn after the
        // image.
        val save = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }

    companion object {
        private const val CORNER_RADIUS_DP = 14f
    }
}
