/*
 * Tab layout with the same alpha-based touch gating as the constraint layout variant: setAlpha
 * decides whether dispatchTouchEvent forwards events or swallows them.
 */
package com.heytap.store.business.marketing.view.container

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

class AlphaControlTabLayout : TabLayout, IAlphaControlViewGroup {

    private var touchEnabled = true
    private var alphaThreshold = DEFAULT_ALPHA_THRESHOLD

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Swallowed events are reported as handled.
        return if (touchEnabled) super.dispatchTouchEvent(ev) else true
    }

    override fun setAlpha(alpha: Float) {
        // Recomputed on every alpha change, so a new threshold only applies from the next setAlpha
        // call.
        touchEnabled = alpha > alphaThreshold
        super.setAlpha(alpha)
    }

    override fun setAlphaThreshold(threshold: Float) {
        alphaThreshold = threshold
    }
}
