/*
 * A SmartRefreshLayout that drops every touch event, returning false, while canTouch is false, and
 * exposes the inherited mFloorDuration through setFloorDuration.
 */
package com.heytap.store.homemodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 *   下拉刷新layout。
 */
class OStoreSmartRefreshLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : SmartRefreshLayout(context, attributeSet) {

    /**
     * Read on every dispatch, so a change applies from the next event.
     */
    var canTouch = true

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        return if (canTouch)
            super.dispatchTouchEvent(e)
        else
            false
    }

    fun setFloorDuration(duration: Int) {
        mFloorDuration = duration
    }

}
