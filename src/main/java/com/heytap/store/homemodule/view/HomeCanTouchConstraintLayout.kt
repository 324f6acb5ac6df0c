package com.heytap.store.homemodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The container of the home two-level page. While touch is off (the page is still opening or
 * closing) every event is dropped, so the web page inside gets none.
 */
class HomeCanTouchConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var canTouch = true

    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (canTouch) super.dispatchTouchEvent(ev) else false
    }
}
