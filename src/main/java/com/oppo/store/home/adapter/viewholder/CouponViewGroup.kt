/*
 * A ConstraintLayout that can draw itself and all of its children in gray. While enableGray is
 * true, draw renders into an offscreen layer whose paint carries a desaturating, brightening color
 * filter, then composites that layer back.
 */
package com.oppo.store.home.adapter.viewholder

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class CouponViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val grayPaint = Paint()

    private val colorFilter by lazy {
        val cm = ColorMatrix()
        cm.setSaturation(0F)
        val brightness = 70F
        // Indices 4, 9 and 14 are the red, green and blue offsets of the 4x5 matrix, so each
        // channel gains 70 after saturation is cut to zero.
        cm.array[4] += brightness
        cm.array[9] += brightness
        cm.array[14] += brightness
        ColorMatrixColorFilter(cm)
    }

    var enableGray = false
        set(enableGray) {
            field = enableGray
            if (enableGray) {
                grayPaint.colorFilter = colorFilter
            } else {
                // Resetting the paint drops the filter, so a later layer would draw in normal
                // color.
                grayPaint.reset()
            }
        }

    override fun draw(canvas: Canvas) {
        if (enableGray) {
            canvas.saveLayer(null, grayPaint)
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }
}
