package com.heytap.store.homemodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

/**
 * 首页顶部 Tab 栏: the home page fades it with setAlpha while scrolling; once fully transparent
 * it takes no touches, so hidden tabs cannot be tapped.
 */
class AlphaControlTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (alpha <= 0f) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }
}
