package com.heytap.nearx.uikit.widget

import android.content.Context
import android.util.AttributeSet
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox

/**
 * NearX 复选框：三态（未选、部分选、全选）的 [InnerCheckBox]，另提供两态的 checked 读写。
 */
open class NearCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.NearCheckBoxStyle
) : InnerCheckBox(context, attrs, defStyle) {

    /** True when the box is fully selected. */
    open fun isChecked(): Boolean = getState() == STATE_CHECKED

    /** Selects the box fully (true) or clears it (false). */
    open fun setChecked(checked: Boolean) {
        setState(if (checked) STATE_CHECKED else STATE_UNCHECKED)
    }

    companion object {
        const val STATE_UNCHECKED = 0
        const val STATE_PART_SELECTED = 1
        const val STATE_CHECKED = 2
    }
}
