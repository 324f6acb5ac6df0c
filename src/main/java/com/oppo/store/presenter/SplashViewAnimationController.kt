/*
 * Plays a one-shot transition that shrinks the splash view toward a banner's position and fades it
 * out. A 500 ms value animator does not move the view; each frame installs a rounded-rect outline
 * clip that narrows from both sides and from the top and bottom. The alpha fade runs from 300 ms
 * to 500 ms in the same AnimatorSet. The listener hears onBannerShow at about 300 ms and
 * onAnimationFinished when the clip animation ends, and it is then cleared.
 */
package com.oppo.store.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Outline
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.PathInterpolator
import kotlin.math.abs

class SplashViewAnimationController {

    interface ISplashAnimationListener {
        fun onAnimationFinished()
        fun onBannerShow()
    }

    /**
     * Set to null after onAnimationFinished, so each listener is told of the end once per
     * assignment.
     */
    var listener: ISplashAnimationListener? = null

    private val tag = "SplashViewAnimControl"

    /**
     * 执行动画
     */
    fun playAnimation(splashView: View, bannerView: View) {
        val splashLocation = intArrayOf(0, 0)
        splashView.getLocationOnScreen(splashLocation)

        val bannerLocation = intArrayOf(0, 0)
        bannerView.getLocationOnScreen(bannerLocation)

        Log.d(tag, "playAnimation:  splashViewSize[${splashView.width},${splashView.height}]" +
         "  bannerViewSize[${bannerView.width}, ${bannerView.height}]  splashViewLocation = [${splashLocation[0]}, ${splashLocation[1]}] " +
         " bannerLocation =[${bannerLocation[0]}, ${bannerLocation[1]}]")

        // Screen-space gaps between the left edges and the top edges, plus deltaY for the gap
        // between the bottom edges.
        val distanceX = abs(bannerLocation[0] - splashLocation[0])
        val distanceY = abs(bannerLocation[1] - splashLocation[1])

        val deltaY =
            abs(bannerLocation[1] + bannerView.height - splashLocation[1] - splashView.height)

        // Taken before the animation starts, so every frame measures the clip's bottom from the
        // starting layout.
        val endBottom = splashView.bottom
        // Animates from 0 to the horizontal gap in pixels; each value is used both as the left
        // inset and as the right inset of the clip.
        val translateAnim = ValueAnimator.ofFloat(0.0f, distanceX.toFloat()).setDuration(500)

        val targetInterpolator = PathInterpolator(0.41f, 0.17f, 0.17f, 1f)

        // The fade waits 300 ms and lasts 200 ms, so it ends together with the 500 ms clip
        // animation.
        val alphaAnim = ObjectAnimator.ofFloat(splashView, "alpha", 1f, 0f).apply {
            startDelay = 300
            duration = 200
        }
        translateAnim.addUpdateListener { animation ->
            updateOutlineFrame(distanceX, distanceY, deltaY, splashView, endBottom, animation)
        }

        val animatorSet = AnimatorSet().apply {
            playTogether(alphaAnim, translateAnim)
            // The curve set on the AnimatorSet applies to both child animations.
            interpolator = targetInterpolator
        }

        animatorSet.start()

        // A listener added just after start() still receives the end callback, and clearing the
        // listener there keeps later calls from reaching it.
        translateAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                listener?.onAnimationFinished()
                listener = null
            }
        })

        // Timed at 300 ms, when the fade begins.
        splashView.postDelayed({ notifyBannerShow() }, 300)
    }

    private fun updateOutlineFrame(
        translateDistanceX: Int,
        translateDistanceY: Int,
        deltaScaleY: Int,
        splashView: View,
        endBottom: Int,
        animation: ValueAnimator
    ) {
        // Scale maps progress to 0..1; for example, a 100 px gap at progress 50 gives scale 0.5,
        // so a 40 px vertical gap yields a top inset of 20 and the left and right edges each move
        // in by 50.
        val progress = animation.animatedValue as Float
        val scale = progress / translateDistanceX
        val offsetTop = (translateDistanceY * scale).toInt()
        val offsetBottom = deltaScaleY * scale
        splashView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let { _view ->
                    val left = progress.toInt()
                    val top = offsetTop
                    val right = (_view.width - progress).toInt()
                    // endBottom minus the view's top is the starting height in parent coordinates,
                    // and the bottom moves up by the scaled bottom-edge gap.
                    val bottom = (endBottom - _view.top - offsetBottom).toInt()
                    outline?.setRoundRect(left, top, right, bottom, 24f)
                    _view.clipToOutline = true
                }
            }
        }

    }

    private fun notifyBannerShow() {
        listener?.onBannerShow()
    }

}
