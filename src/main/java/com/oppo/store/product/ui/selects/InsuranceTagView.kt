/*
 * Makes a FrameLayout that can be checked and adds android state_checked to its drawable state
 * while checked. A background or state-list drawable can then style the checked look. tagView
 * gives access to the first child.
 */
package com.oppo.store.product.ui.selects

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

class InsuranceTagView : FrameLayout, Checkable {
    private var checked = false
    private val checkedState = intArrayOf(
        android.R.attr.state_checked
    )

    /**
     * Null when the layout has no children.
     */
    val tagView: View?
        get() = getChildAt(0)

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray? {
        // Asks for one extra slot so that state_checked can be merged in.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState,
                    checkedState)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        // Refreshes the drawable state only on a real change.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }
}
