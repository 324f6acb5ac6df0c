package com.heytap.store.base.core.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.heytap.store.base.core.R

/**
 * Icon above a label, as in the share panels: an [ImageView] (id dialog_btn) over a [TextView]
 * (id dialog_txt), centred.
 */
class ILinearLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageBtn: ImageView
    private val textView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // dp values are scaled by the screen density and then truncated by toInt. For example, 40
        // dp is 120 px at density 3.0.
        val iconSize = dp(40f)
        imageBtn = ImageView(context).apply {
            id = R.id.dialog_btn
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        addView(imageBtn, LayoutParams(iconSize, iconSize))
        textView = TextView(context).apply {
            id = R.id.dialog_txt
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // The label never wraps to a second line, however long it is.
            maxLines = 1
        }
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(6f)
        })
    }

    fun setTextView(text: CharSequence?) {
        textView.text = text
    }

    fun setImageBtnBg(@DrawableRes resId: Int) {
        imageBtn.setImageResource(resId)
    }

    /** Listener of a tap anywhere on the item. */
    fun setOnClick(listener: OnClickListener?) {
        // The listener goes on the LinearLayout itself, not on imageBtn. Because neither child is
        // made clickable, taps on the icon, the label or the gap between them all reach it.
        setOnClickListener(listener)
    }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
