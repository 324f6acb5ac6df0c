package com.heytap.store.base.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Red count bubble over an entry icon (the order entries of the "me" page).
 * A count of 0 or less hides the bubble; counts above 99 show "99+".
 */
class RedBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    fun setData(count: Int) = setData(count.toLong())

    fun setData(count: Long) {
        if (count <= 0) {
            visibility = View.GONE
            text = ""
        } else {
            visibility = View.VISIBLE
            text = if (count > 99) "99+" else count.toString()
        }
    }
}
