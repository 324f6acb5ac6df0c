/*
 * Shows a Lottie animation as the pull-to-refresh header. The view is inflated and the animation
 * started from init, restarted in onStartAnimator and cancelled in onFinish. The dark flag swaps
 * in a dark animation resource. Otherwise the layout's animation is kept, and on entering
 * PullDownToRefresh every stroke is tinted with the theme's primary text color. animationView is
 * assigned in setupView during construction, so every callback can use it.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.oppo.community.core.common.utils.resolveColor
import com.oppo.community.core.service.R
import com.oppo.community.core.service.databinding.LayoutRefreshBinding
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class CommunityRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, private val dark: Boolean = false
) : FrameLayout(context, attrs, defStyle), RefreshHeader {
    init {
        setupView(context)
    }

    override fun getView() = this

    override fun getSpinnerStyle() = SpinnerStyle.Translate
    override fun setPrimaryColors(vararg colors: Int) {
        // do nothing
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // The callback is added again on each pull, and the lambda resolves the color from the
        // context each time Lottie asks for it, so it follows the context's current theme.
        if (newState == RefreshState.PullDownToRefresh && !dark) {
            // In light mode, tint the whole animation with the primary text color
            animationView.addValueCallback(KeyPath("**"), LottieProperty.STROKE_COLOR) {
                context.resolveColor(com.heytap.store.base.core.R.color.oui_color_text_primary)
            }
        }
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // do nothing
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        // do nothing
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // do nothing
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        animationView.playAnimation()
    }

    /**
     * Cancelling leaves the animation on its current frame, and returning 0 lets the layout close
     * the header without delay.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        animationView.cancelAnimation()
        return 0
    }

    override fun isSupportHorizontalDrag() = false

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
        // do nothing
    }

    private fun setupView(context: Context) {
        val binding = LayoutRefreshBinding.inflate(LayoutInflater.from(context))
        animationView = binding.refreshView
        if (dark) {
            animationView.setAnimation(R.raw.base_refresh_dark)
        }
        animationView.playAnimation()
        addView(binding.root)
    }

    /**
     * Declared after init but with no initializer, so the value setupView assigns during init is
     * not overwritten.
     */
    private lateinit var animationView: LottieAnimationView
}
