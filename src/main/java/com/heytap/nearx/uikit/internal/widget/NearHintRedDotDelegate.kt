/*
 * Defines how a hint red dot is measured and drawn, either as a plain point or one showing a
 * number or text.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet

interface NearHintRedDotDelegate {
    /**
     * Reads styled attributes from the given array and default style.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?, paramArray: IntArray, defStyleAttr: Int, defStyRes: Int)

    fun drawPoint(canvas: Canvas, pointStyle: Int, pointNumber: Int, rectF: RectF)

    fun drawNumberPoint(canvas: Canvas, pointStyle: Int, pointNumber: Int, rectF: RectF, paddingDefault: Int, paddingLarge: Int)

    /**
     * Draws an outgoing and an incoming number, each with its own alpha, and unlike the other draw
     * methods accepts a null rectangle.
     */
    fun drawFadeAnimation(canvas: Canvas, fadeOutNum: Int, fadeOutAlpha: Int, fadeInNum: Int, fadeInAlpha: Int, rectF: RectF?)

    fun getNumberPointWidth(pointStyle: Int, pointNumber: Int): Int

    fun getNumberPointHeight(pointStyle: Int, pointNumber: Int): Int

    fun drawTextPointInRect(canvas: Canvas, pointStyle: Int, pointNumber: String, rectF: RectF)

    /**
     * The padding arguments come in the opposite order to drawNumberPoint, large before default.
     */
    fun drawTextPointWithStyle(canvas: Canvas, pointStyle: Int, pointTextOld: String, rectF: RectF, paddingLarge: Int, paddingDefault: Int)

    fun getTextPointWidth(pointStyle: Int, pointTextNew: String): Int

    fun getTextPointHeight(pointStyle: Int, pointTextNew: String): Int
}
