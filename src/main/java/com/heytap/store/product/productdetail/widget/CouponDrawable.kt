/*
 * Paints a coupon-shaped background: a horizontal two-colour gradient fills the bounds, the left
 * corners are rounded by 6dp, and a column of half-circle notches is cut out of the right edge.
 * setBounds stores the rectangle that draw uses, so draw must not run before bounds are set.
 * applyBackground puts the view on a software layer and installs a new instance as its background.
 */
package com.heytap.store.product.productdetail.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DrawFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.view.ViewCompat

class CouponDrawable : Drawable() {

    companion object {
        fun applyBackground(view: View) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            ViewCompat.setBackground(view, CouponDrawable())
        }
    }

    val paint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * Set only in setBounds; draw reads it and throws if it is still uninitialised.
     */
    private lateinit var mRect: RectF
    private var drawFilter: DrawFilter? = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun Number.dpToPx(): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    )

    override fun draw(canvas: Canvas) {
        canvas.drawFilter = drawFilter
        // The gradient runs from x 0 to the right edge and clamps beyond that.
        paint.shader = LinearGradient(
            0f,
            0f,
            mRect.right,
            0f,
            Color.parseColor("#FF7841"),
            Color.parseColor("#FF4C41"),
            Shader.TileMode.CLAMP
        )

        val path = Path().apply {
            addRoundRect(
                mRect,
                floatArrayOf(
                    6.dpToPx(),
                    6.dpToPx(),
                    0f,
                    0f,
                    0f,
                    0f,
                    6.dpToPx(),
                    6.dpToPx(),
                ),
                Path.Direction.CCW
            )
        }
        // Cut a column of small round notches along the right edge
        val holeOutPath = Path()
        // Circles of radius 1.99dp, centred on the right edge, step 5.47dp apart, with centres at
        // 2.46dp, 7.93dp, 13.4dp and so on until the next top passes the bottom; the do-while
        // always cuts at least one.
        var holeTop = 0.47.dpToPx()
        do {
            val centerY = holeTop + 1.99.dpToPx()
            holeOutPath.addCircle(mRect.right, centerY, 1.99.dpToPx(), Path.Direction.CCW)
            holeTop = centerY + 3.48.dpToPx()
        } while (holeTop < mRect.bottom)

        // Subtracting the circles leaves a half-circle bite wherever a circle crosses the edge.
        path.op(holeOutPath, Path.Op.DIFFERENCE)

        canvas.drawPath(path, paint)
    }

    /**
     * Alpha and colour filter calls are ignored, and getOpacity always reports translucent.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        mRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }
}
