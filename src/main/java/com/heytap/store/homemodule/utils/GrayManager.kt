/*
 * Renders a view in grayscale by giving it a hardware layer whose paint has a zero-saturation
 * color filter; one paint is shared by every view passed in.
 */
package com.heytap.store.homemodule.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

object GrayManager {

    private val grayPaint = Paint()

    init {
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        grayPaint.colorFilter = ColorMatrixColorFilter(colorMatrix)
    }

    fun applyGray(view: View) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint)
    }
}
