/*
 * ConstraintLayout that ignores touches while faded: each setAlpha call compares the new alpha
 * with a threshold and stores whether dispatchTouchEvent forwards events. A new threshold applies
 * only from the next setAlpha call.
 */
package com.heytap.store.business.marketing.view.container

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class AlphaControlConstraintLayout : ConstraintLayout, IAlphaControlViewGroup {

    private var touchEnabled = true
    private var alphaThreshold = DEFAULT_ALPHA_THRESHOLD

    constructor(context: Context)
            : this(context, null)

    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true while disabled claims the event, so neither children nor views behind
        // receive it.
        return if (touchEnabled) super.dispatchTouchEvent(ev) else true
    }

    override fun setAlpha(alpha: Float) {
        // Strict comparison: with the default 0.8, alpha 0.8 disables touches and 0.81 enables
        // them.
        touchEnabled = alpha > alphaThreshold
        super.setAlpha(alpha)
    }

    override fun setAlphaThreshold(threshold: Float) {
        alphaThreshold = threshold
    }
}
