/*
 * TabLayout that drops touches while its alpha is at or below a threshold, 0.8 by default.
 */
package com.heytap.store.business.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

class OStoreAlphaTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr), IAlphaControlViewGroup {

    private var alphaThreshold = 0.8f
    private var touchEnabled = true

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!touchEnabled) {
            // Reports the event as handled without dispatching it, so neither the tabs nor the
            // views behind them react.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setAlpha(alpha: Float) {
        // The test is strict, so alpha exactly 0.8 with the default threshold turns touch off.
        touchEnabled = alpha > alphaThreshold
        super.setAlpha(alpha)
    }

    override fun setAlphaThreshold(threshold: Float) {
        // Only takes effect at the next setAlpha call.
        this.alphaThreshold = threshold
    }
}
