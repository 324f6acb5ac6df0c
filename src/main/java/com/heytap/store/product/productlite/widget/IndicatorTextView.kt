package com.heytap.store.product.productlite.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Page indicator of the product lite card gallery: shows "current/total" (e.g. "2/5"). With no
 * pages to count it is hidden.
 */
class IndicatorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun updateIndicator(current: Int, total: Int) {
        visibility = if (total > 0) VISIBLE else GONE
        text = "$current/$total"
    }
}
