/*
 * Styles a text view as a one-line, centred label. Text colour, size and padding defaults apply
 * only when the view is built in code, while the rounded background is added whenever none was
 * set.
 */
package com.heytap.store.base.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Small label laid over a goods picture (for example "暂时缺货"): white text on a translucent dark
 * rounded box, one line.
 */
class OStoreGoodsLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        maxLines = 1
        gravity = Gravity.CENTER
        includeFontPadding = false
        // With attrs present (inflated from XML), colour, size and padding are left to the layout.
        if (attrs == null) {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val h = dp(8f).toInt()
            val v = dp(4f).toInt()
            setPadding(h, v, h, v)
        }
        // Keeps any background already applied from XML attributes or a style.
        if (background == null) {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dp(12f)
                setColor(Color.parseColor("#80000000"))
            }
        }
    }

    /**
     * Converts dp to px for the display density, so 12dp is 24px at density 2.
     */
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
