/*
 * Clips a ConstraintLayout and all its children to a rounded rectangle. The corner radius comes
 * from the cornerRadius styleable attribute and defaults to 0 pixels.
 */
package com.heytap.store.content.widget.old

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.content.R

class CornerRadiusConstraintLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val cornerRadius: Int

    init {
        val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CornerRadiusConstraintLayout)
        // Read once at construction and converted to whole pixels; later attribute changes need a
        // new view.
        cornerRadius = typedArray.getDimensionPixelSize(
                R.styleable.CornerRadiusConstraintLayout_cornerRadius, 0
        )
        // Recycled right after reading, since a TypedArray must not be used after recycle.
        typedArray.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new provider is set on every size change, and getOutline reads the view's current
        // width and height, so the rounded rect follows the new size.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let {
                    outline?.setRoundRect(0, 0, it.width, it.height, cornerRadius.toFloat())
                    // clipToOutline keeps all drawing, children included, inside the rounded
                    // outline.
                    it.clipToOutline = true
                }
            }
        }
    }
}
