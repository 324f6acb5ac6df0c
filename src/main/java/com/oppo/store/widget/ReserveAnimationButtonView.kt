package com.oppo.store.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Reserve button of the announce dialog: a rounded pill with a centred text. Its fill is either
 * one solid color or a left-to-right gradient given as comma-separated colors ("#FF6A00,#EE0979");
 * colors that don't parse leave the previous fill.
 */
class ReserveAnimationButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        maxLines = 1
    }

    private val fill = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, resources.displayMetrics)
        setColor(DEFAULT_COLOR)
    }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        background = fill
    }

    fun setAppointText(text: CharSequence?) {
        textView.text = text
    }

    fun setAppointTextColor(color: String?) {
        parseColor(color)?.let { textView.setTextColor(it) }
    }

    fun setAppointButtonColor(color: String?) {
        parseColor(color)?.let {
            fill.colors = null
            fill.setColor(it)
        }
    }

    fun setAppointGradientColor(colors: String?) {
        val parsed = colors?.split(",")?.mapNotNull { parseColor(it.trim()) } ?: return
        when {
            parsed.size >= 2 -> {
                fill.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                fill.colors = parsed.toIntArray()
            }
            parsed.size == 1 -> {
                fill.colors = null
                fill.setColor(parsed[0])
            }
        }
    }

    private fun parseColor(color: String?): Int? {
        if (color.isNullOrEmpty()) {
            return null
        }
        return runCatching { Color.parseColor(color) }.getOrNull()
    }

    private companion object {
        const val DEFAULT_COLOR = 0xFFF2473E.toInt()
    }
}
