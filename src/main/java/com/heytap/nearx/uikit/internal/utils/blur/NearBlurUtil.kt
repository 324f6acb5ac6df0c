package com.heytap.nearx.uikit.internal.utils.blur

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/**
 * Frosted background of a bar: over the top [regionHeight] pixels of the owner it draws the
 * configured overlay colour, which hides the content scrolled under the bar. (The pixel blur of the
 * vendor ROM is not available here; only the overlay is drawn.)
 */
class NearBlurUtil(private val owner: View) {

    private var config = NearBlurConfig()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val blurredViews = ArrayList<View>()
    private var blurView: View? = null

    /** The view whose content is behind the bar. */
    fun setBlurView(view: View?) {
        blurView = view
    }

    fun addBlurredView(view: View) {
        if (!blurredViews.contains(view)) blurredViews.add(view)
    }

    fun setBlurConfig(config: NearBlurConfig) {
        this.config = config
        owner.invalidate()
    }

    fun drawBlur(canvas: Canvas, regionHeight: Int) {
        if (regionHeight <= 0) return
        paint.color = config.overlayColor
        canvas.drawRect(0f, 0f, owner.width.toFloat(), regionHeight.toFloat(), paint)
    }

    fun invalidateBlur() {
        owner.invalidate()
        for (view in blurredViews) view.invalidate()
    }

    fun refreshBlur() {
        invalidateBlur()
    }
}
