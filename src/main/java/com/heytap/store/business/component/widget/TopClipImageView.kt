/*
 * Scales the drawable so it covers the whole padded area while keeping its aspect ratio, then
 * shifts it up so its bottom edge meets the view's bottom and any overflow is cut from the top. It
 * only does this when needTopClip is true. The matrix is rebuilt whenever a drawable is set or the
 * view size changes.
 */
package com.heytap.store.business.component.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * 等比顶部截图
 **/
class TopClipImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var needTopClip = false

    private var hasDrawable = false

    /**
     * Returns without changes when there is no drawable or the padded area has no width or height.
     */
    private fun applyTopClip() {
        val drawable = drawable ?: return
        val paddtingWidth = width - paddingLeft - paddingRight
        val paddtingHeight = height - paddingTop - paddingBottom
        if (paddtingWidth > 0 && paddtingHeight > 0) {
            val matrix: Matrix = imageMatrix
            val originDrawableWidth = drawable.intrinsicWidth
            val originDrawableHeight = drawable.intrinsicHeight
            // Cross-multiplying compares aspect ratios without division. For a 100x200 drawable in
            // a 100x100 area, 10000 > 20000 is false, so scale = 100/100 = 1.
            val scale =
                if (originDrawableWidth * paddtingHeight > originDrawableHeight * paddtingWidth) {
                    paddtingHeight.toFloat() / originDrawableHeight.toFloat()
                } else {
                    paddtingWidth.toFloat() / originDrawableWidth.toFloat()
                }
            val scaleDrawableHeight = originDrawableHeight * scale
            matrix.setScale(
                scale, scale
            )
            // Taller images move up by the overflow. In the example the scaled height is 200, so
            // the translate is -100 and only the lower half is visible.
            if (scaleDrawableHeight > paddtingHeight) {
                matrix.postTranslate(
                    0f, paddtingHeight.toFloat() - scaleDrawableHeight
                )
            }
            imageMatrix = matrix
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // hasDrawable is only updated while needTopClip is true, so turning the flag on after
        // setting a drawable will not clip on resize.
        if (needTopClip && hasDrawable) {
            applyTopClip()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (needTopClip) {
            hasDrawable = drawable != null
            applyTopClip()
        }
    }
}
