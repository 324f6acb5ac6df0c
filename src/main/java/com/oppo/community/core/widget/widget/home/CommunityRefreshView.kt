/*
 * Plays a short refresh pop-up. showLoading scales layoutView from zero to full size, shows
 * loadingView and hands off to hideLoading. hideLoading waits, shrinks the view back to nothing,
 * hides it and runs the caller's callback. layoutView's visibility is the only state kept, and
 * both methods use it to ignore calls that overlap.
 */
package com.oppo.community.core.widget.widget.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.oppo.community.core.widget.databinding.CommunityRefreshViewLayoutBinding

class CommunityRefreshView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val binding = CommunityRefreshViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 显示刷新动画
     */
    fun showLoading(callback: (() -> Unit)?) {
        // A call made while visible returns without running its callback, so only the first
        // caller's callback runs.
        if (binding.layoutView.visibility == View.VISIBLE) {
            return
        }

        binding.layoutView.visibility = View.VISIBLE

        val scaleXS = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        val scaleYS = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        val propertyObjectAnim = ObjectAnimator.ofPropertyValuesHolder(binding.layoutView, scaleXS, scaleYS)
        propertyObjectAnim.duration = 250
        propertyObjectAnim.start()
        // When the grow ends, the cycle goes on into hideLoading with the same callback. The
        // timeline is 250 ms to grow, 300 ms delay and 250 ms to shrink, so the callback runs
        // about 800 ms after the call.
        propertyObjectAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.loadingView.visibility = View.VISIBLE
                hideLoading(callback)
            }

            override fun onAnimationCancel(animation: Animator) {

            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })

    }

    /**
     * 隐藏刷新
     */
    fun hideLoading(callback: (() -> Unit)?) {

        // A call made when not visible does nothing, and its callback is never run.
        if (binding.layoutView.visibility != View.VISIBLE) {
            return
        }

        val scaleXS = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f)
        val scaleYS = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        val propertyObjectAnim = ObjectAnimator.ofPropertyValuesHolder(binding.layoutView, scaleXS, scaleYS)
        propertyObjectAnim.duration = 250
        propertyObjectAnim.startDelay = 300
        propertyObjectAnim.start()
        propertyObjectAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.loadingView.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator) {
                // Setting GONE here lets the next showLoading pass its guard.
                binding.layoutView.visibility = View.GONE
                callback?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

}
