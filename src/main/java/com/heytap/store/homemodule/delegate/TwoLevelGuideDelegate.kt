/*
 * Plays a one-shot pull-down hint that reveals the two-level guide view. bindViews must run first
 * to take the views from the layout binding, and fragment must be set for the scroll-to-top step.
 * startGuideAnimation scrolls the list to the top, then moves the content down and back while the
 * guide view and refresh header follow it. Touch is blocked for the whole run, and guideCallback
 * reports the start and the end.
 */
package com.heytap.store.homemodule.delegate

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import com.heytap.store.home.databinding.PfHomeSubFragmentLayoutBinding
import com.heytap.store.homemodule.HomeSubFragment
import com.heytap.store.homemodule.data.twolevel.TwoLevelBean
import com.heytap.store.homemodule.view.ArcConstraintLayout
import com.heytap.store.homemodule.view.OStoreSmartRefreshLayout
import com.heytap.store.homemodule.view.TwoLevelGuideView
import com.heytap.store.platform.tools.SizeUtils

class TwoLevelGuideDelegate(
    delegateEnv: DelegateEnv
) : IHomeSubFragmentDelegate(delegateEnv) {
    var guideView: TwoLevelGuideView? = null
    var refreshLayout: OStoreSmartRefreshLayout? = null
    var arcLayout: ArcConstraintLayout? = null
    var maskView: View? = null
    var fragment: HomeSubFragment? = null

    var guideCallback: ((Boolean) -> Unit)? = null

    override fun initArguments(args: Bundle) {

    }

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    fun bindViews(binding: PfHomeSubFragmentLayoutBinding?) {
        guideView = binding?.twoLevelGuideView
        maskView = binding?.topBarImageBg
        refreshLayout = binding?.recommendRefresh
        arcLayout = binding?.storeContainer
    }

    fun startGuideAnimation(twoLevelData: TwoLevelBean?) {
        fragment?.let { management?.recycleDelegate?.scrollToTop(it) }
        guideView?.setGuide(twoLevelData?.guideEffectText, twoLevelData?.tipColor)

        // Values run 0, 80dp, 66dp, 80dp, 0 over 2400ms; the four equal segments take 600ms each,
        // giving a drop, a small bounce and a return.
        val animator = ValueAnimator.ofFloat(
            0f,
            SizeUtils.dp2px(80f).toFloat(),
            SizeUtils.dp2px(66f).toFloat(),
            SizeUtils.dp2px(80f).toFloat(),
            0f
        ).apply {
            duration = 2400L
            interpolator = LinearInterpolator()
        }
        // Started in a posted runnable after scrollToTop, so it begins on a later main-thread
        // pass; if the recycler view is null, the animation never starts and the listeners below
        // never fire.
        management?.recycleDelegate?.recyclerView?.post { startAnimator(animator) }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Touch is blocked and the top-bar image hidden until onAnimationEnd restores
                // both.
                refreshLayout?.canTouch = false
                arcLayout?.setGuideMode(true)
                guideView?.visibility = View.VISIBLE
                maskView?.alpha = 0f
                guideCallback?.invoke(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                refreshLayout?.canTouch = true
                guideView?.visibility = View.GONE
                maskView?.alpha = 1f
                arcLayout?.setGuideMode(false)
                guideCallback?.invoke(true)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.addUpdateListener {
            updateTranslation(this, it)
        }
    }

    private fun updateTranslation(delegate: TwoLevelGuideDelegate, animation: ValueAnimator) {
        val translation = animation.animatedValue as Float
        delegate.arcLayout?.translationY = translation
        // The guide view sits 80dp above the content, so it reaches its rest position when the
        // content has been pushed down the full 80dp.
        delegate.guideView?.translationY = translation + SizeUtils.dp2px(-80f)

        delegate.management?.refreshAndBackgroundDelegate?.updateHeaderTranslation(translation.toInt())
    }

    private fun startAnimator(animator: ValueAnimator) {
        animator.start()
    }
}
