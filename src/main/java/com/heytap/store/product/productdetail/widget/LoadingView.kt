/*
 * Shows a fixed loading drawable and spins it continuously while the view is attached to a window,
 * stopping when it is detached. Each attach builds a new animator, and each detach cancels and
 * discards it.
 */
package com.heytap.store.product.productdetail.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.heytap.store.product.R

class LoadingView : AppCompatImageView {

    private var rotationAnimator: ObjectAnimator? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setImageResource(R.drawable.pf_product_product_detail_gloading)
    }

    private fun startSpin() {
        // One full turn takes 750 ms, repeats indefinitely, and uses a linear interpolator so the
        // speed stays steady across each loop seam.
        rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
        rotationAnimator?.interpolator = LinearInterpolator()
        rotationAnimator?.duration = 750L
        rotationAnimator?.repeatCount = ObjectAnimator.INFINITE
        rotationAnimator?.start()
    }

    private fun stopSpin() {
        // Clearing the reference after cancelling lets a later attach start a fresh animator and
        // keeps no running animation tied to a detached view.
        rotationAnimator?.cancel()
        rotationAnimator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startSpin()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopSpin()
    }
}
