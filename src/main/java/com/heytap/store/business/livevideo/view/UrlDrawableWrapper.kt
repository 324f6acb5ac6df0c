/*
 * Acts as a drawable that can be put in text right away and given its real content later.
 * wrapDrawable stores the drawable, sizes both it and the wrapper to the text height while keeping
 * its aspect ratio, and asks for a redraw. draw paints only the wrapped drawable, so the wrapper
 * shows nothing until one is set.
 */
package com.heytap.store.business.livevideo.view

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal class UrlDrawableWrapper : BitmapDrawable() {
    var wrappedDrawable: Drawable? = null
    fun wrapDrawable(d: Drawable, textSize: Float) {
        wrappedDrawable = d
        // Example: with an intrinsic size of 200x100 and a textSize of 36, both drawables get
        // bounds of 72x36.
        val aspectRatio = d.intrinsicWidth.toFloat() / d.intrinsicHeight
        val width = (aspectRatio * textSize).toInt()
        val height = textSize.toInt()
        setBounds(0, 0, width, height)
        wrappedDrawable!!.setBounds(0, 0, width, height)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (wrappedDrawable != null) {
            wrappedDrawable!!.draw(canvas)
        }
    }
}
