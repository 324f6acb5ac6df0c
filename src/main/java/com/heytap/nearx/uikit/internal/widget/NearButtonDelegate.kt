/*
 * Abstract contract a theme implements to style NearButton: initial setup, painting the background
 * rectangle, configuring the fill paint, refreshing, and applying drawable and disabled colors.
 * Each method takes the button and context as arguments, and the class holds no fields.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.heytap.nearx.uikit.widget.NearButton

abstract class NearButtonDelegate {


    abstract fun initButton(button: NearButton, context: Context)


    /**
     * Gets the rectangle as four separate int edges, plus the outline flag and a radius, and draws
     * with the caller's paint on the caller's canvas.
     */
    abstract fun drawButtonBackground(canvas: Canvas,
                                      paint: Paint,
                                      rectLeft: Int,
                                      rectTop: Int,
                                      rectRight: Int,
                                      rectBottom: Int,
                                      isShowOutline: Boolean,
                                      radius: Float)


    abstract fun setupFillPaint(button: NearButton,
                                context: Context,
                                fillPaint: Paint,
                                isShowOutline: Boolean)


    abstract fun refreshButton(button: NearButton, context: Context)


    abstract fun setDrawableColor(button: NearButton, context: Context, drawableColor: Int)


    abstract fun setDisabledColor(button: NearButton, context: Context, disabledColor: Int)
}
