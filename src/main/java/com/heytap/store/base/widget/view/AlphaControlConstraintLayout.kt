package com.heytap.store.base.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Layout of the base tool bar that stops taking touches while it is faded out: at an alpha of the
 * threshold (0.8 by default) or below, every gesture is swallowed, so the half-hidden bar cannot be
 * tapped through.
 */
class AlphaControlConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var touchEnabled = true
    private var alphaThreshold = DEFAULT_ALPHA_THRESHOLD

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (touchEnabled) super.dispatchTouchEvent(ev) else true
    }

    override fun setAlpha(alpha: Float) {
        touchEnabled = alpha > alphaThreshold
        super.setAlpha(alpha)
    }

    fun setAlphaThreshold(threshold: Float) {
        alphaThreshold = threshold
    }

    private companion object {
        const val DEFAULT_ALPHA_THRESHOLD = 0.8f
    }
}
