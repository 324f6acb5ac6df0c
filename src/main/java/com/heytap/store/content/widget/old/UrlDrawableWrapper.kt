/*
 * Gives a loaded drawable bounds scaled to a target height and draws it through a BitmapDrawable,
 * so that an ImageSpan can use it.
 */
package com.heytap.store.content.widget.old

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal class UrlDrawableWrapper : BitmapDrawable() {
    var wrappedDrawable: Drawable? = null

    /**
     * 根据高度等比例缩放，并且修正内层的Drawable的大小
     */
    fun setSizeByHeight(d: Drawable, heightPx: Float) {
        wrappedDrawable = d

        // For example, a 200x100 image with heightPx 40 gives a factor of 2.0, so the bounds are
        // 80x40.
        val scaleFactor = d.intrinsicWidth.toFloat() / d.intrinsicHeight.toFloat()
        val realWidth = (heightPx * scaleFactor).toInt()
        val realHeight = heightPx.toInt()

        this.setBounds(0, 0, realWidth, realHeight)
        wrappedDrawable!!.setBounds(0, 0, realWidth, realHeight)

        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        wrappedDrawable?.draw(canvas)
    }
}
