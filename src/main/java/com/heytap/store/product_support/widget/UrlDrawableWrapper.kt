/*
 * Holds a loaded drawable and sizes it to a given text height while keeping its aspect ratio;
 * drawing is delegated to the held drawable.
 */
package com.heytap.store.product_support.widget

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * 封装网络图片Drawable
 */
internal class UrlDrawableWrapper : BitmapDrawable() {
    var drawable: Drawable? = null

    fun setDrawableSized(d: Drawable, textSize: Float) {
        val drawable = d
        this.drawable = drawable
        val height = textSize
        // A 200×100 image with textSize 40 gives ratio 2, width 80 and bounds (0, 0, 80, 40).
        val ratio = drawable.intrinsicWidth * 1.0f / drawable.intrinsicHeight
        val width = (height * ratio).toInt()
        setBounds(0, 0, width, height.toInt())
        // The inner bounds match the wrapper's bounds, so the drawable paints exactly the area the
        // wrapper reports.
        drawable.setBounds(0, 0, width, height.toInt())
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }
}
