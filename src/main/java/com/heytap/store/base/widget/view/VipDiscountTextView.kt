/*
 * Lays out two text views in a row: a tag-styled label, then a bold price. Setting isVertical
 * flips them into a column. setVipTip and setDiscountTip push in the texts, and each hides its own
 * view on null or empty text, so either part can show alone.
 */
package com.heytap.store.base.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Member price mark of a goods card: a dark tag with the member label ("会员价") beside (or, when
 * [isVertical], above) the member price.
 */
class VipDiscountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val vipTipView = TextView(context)
    private val discountTipView = TextView(context)

    /** Label over price instead of side by side (narrow cards). */
    var isVertical: Boolean = false
        set(value) {
            field = value
            // Only the orientation changes and the children keep their layout params, so switching
            // back and forth needs no re-adding.
            orientation = if (value) VERTICAL else HORIZONTAL
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Padding is truncated to whole pixels, so 1dp at density 2.75 becomes 2px and 4dp becomes
        // 11px.
        val padH = dp(4f)
        val padV = dp(1f)
        vipTipView.apply {
            setTextColor(Color.parseColor("#FFF5DDB5"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setPadding(padH, padV, padH, padV)
            background = GradientDrawable().apply {
                cornerRadius = dp(2f).toFloat()
                setColor(Color.parseColor("#FF2E2E2E"))
            }
            maxLines = 1
        }
        discountTipView.apply {
            setTextColor(Color.parseColor("#FF2E2E2E"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = Typeface.DEFAULT_BOLD
            // Left padding only, which gives the price a gap from the label in the row layout.
            setPadding(padH, 0, 0, 0)
            maxLines = 1
        }
        addView(vipTipView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(discountTipView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setVipTip(tip: String?) {
        vipTipView.text = tip
        // GONE rather than INVISIBLE, so an empty label takes no space and the price moves to the
        // start.
        vipTipView.visibility = if (tip.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setDiscountTip(tip: String?) {
        discountTipView.text = tip
        discountTipView.visibility = if (tip.isNullOrEmpty()) GONE else VISIBLE
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
