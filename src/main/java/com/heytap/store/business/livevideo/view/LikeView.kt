/*
 * Detects quick repeated taps on this container while a video is playing and answers each one with
 * a floating heart drawn at the touch point. dispatchTouchEvent times each ACTION_DOWN against the
 * previous one. When the gap is short enough, showLikeAnimation adds a 200-pixel heart view and
 * hands it to the nested controller. The controller's AnimatorSet pops, tilts, fades, raises and
 * grows the heart, then removes it. Owners turn detection on and off with setIsPlaying and
 * setIsLikeEnable, and hear about each like through setLikeListener.
 */
package com.heytap.store.business.livevideo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.utils.TCConstants

import java.util.Random

class LikeView : FrameLayout {
    /**
     * Taps are timed only while both likeEnabled and playing are true; if either is false, every
     * touch goes straight to the children.
     */
    private var likeEnabled = true
    private var likeListener: (() -> Unit)? = null
    /**
     * Time of the last timed ACTION_DOWN in epoch milliseconds; starting at 0 makes the first
     * tap's gap huge, so the first tap never counts as a like.
     */
    private var lastTapTime = 0L
    private var playing = false

    companion object {
        /**
         * Heart size in pixels; showLikeAnimation subtracts half of it (100) from the tap position
         * so the heart is centered on the tap.
         */
        private const val likeWidth = 200

        private const val likeHeight = 200
    }

    /**
     * Created on the first like and reused afterwards; each like still builds its own heart view
     * and its own AnimatorSet.
     */
    private var animationController: LikeAnimationController? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Builds the property animators for one heart view and plays them together in a single
     * AnimatorSet.
     */
    private class LikeAnimationController {
        // Tilt choices in degrees; one is picked at random for each heart.
        private val angles = intArrayOf(-30, -20, 0, 20, 30)
        private fun alphaAnimator(
            view: View?,
            fromAlpha: Float,
            toAlpha: Float,
            time: Long,
            delayTime: Long
        ): ObjectAnimator {
            val anim = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha)
            anim.interpolator = LinearInterpolator()
            anim.startDelay = delayTime
            anim.duration = time
            return anim
        }

        private fun rotationAnimator(
            view: View?,
            time: Long,
            delayTime: Long,
            vararg values: Float
        ): ObjectAnimator {
            // With a single value, the animator runs from the view's current rotation to that
            // value.
            val anim = ObjectAnimator.ofFloat(view, "rotation", *values)
            anim.duration = time
            anim.startDelay = delayTime
            anim.interpolator =
                TimeInterpolator { input -> input }
            return anim
        }

        private fun propertyAnimator(
            view: View?,
            property: String?,
            fromValue: Float,
            toValue: Float,
            time: Long,
            delayTime: Long
        ): ObjectAnimator {
            val anim = ObjectAnimator.ofFloat(view, property, fromValue, toValue)
            anim.interpolator = LinearInterpolator()
            anim.startDelay = delayTime
            anim.duration = time
            return anim
        }

        fun translationXAnimator(
            view: View?,
            fromValue: Float,
            toValue: Float,
            time: Long,
            delayTime: Long
        ): ObjectAnimator? {
            val anim = ObjectAnimator.ofFloat(view, "translationX", fromValue, toValue)
            anim.interpolator = LinearInterpolator()
            anim.startDelay = delayTime
            anim.duration = time
            return anim
        }

        private fun translationYAnimator(
            view: View?,
            fromValue: Float,
            toValue: Float,
            time: Long,
            delayTime: Long
        ): ObjectAnimator {
            val anim = ObjectAnimator.ofFloat(view, "translationY", fromValue, toValue)
            anim.interpolator = LinearInterpolator()
            anim.startDelay = delayTime
            anim.duration = time
            return anim
        }

        fun playAnimation(parent: ViewGroup, animView: View) {
            val animatorSet = AnimatorSet()

            // Every animator joins the set through with(), so all of them start together and their
            // start delays make up the timeline. From 0 to 100 ms the heart scales 2 to 0.9 and
            // fades in. From 150 to 200 ms it settles to 1.0. From 400 ms it rises 600 px over 800
            // ms, fades out over 300 ms and grows to 3x over 700 ms, so the set ends at 1200 ms.
            animatorSet.play(propertyAnimator(animView, "scaleX", 2f, 0.9f, 100, 0))
                .with(propertyAnimator(animView, "scaleY", 2f, 0.9f, 100, 0))
                .with(rotationAnimator(animView, 0, 0, angles[Random().nextInt(angles.size)].toFloat()))
                .with(alphaAnimator(animView, 0f, 1f, 100, 0))
                .with(propertyAnimator(animView, "scaleX", 0.9f, 1.0f, 50, 150))
                .with(propertyAnimator(animView, "scaleY", 0.9f, 1.0f, 50, 150))
                .with(translationYAnimator(animView, 0f, -600f, 800, 400))
                .with(alphaAnimator(animView, 1f, 0f, 300, 400))
                .with(propertyAnimator(animView, "scaleX", 1f, 3f, 700, 400))
                .with(propertyAnimator(animView, "scaleY", 1f, 3f, 700, 400))

            animatorSet.start()
            // Remove the heart view once the animation has finished
            animatorSet.addListener(object :AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removes the heart from the LikeView passed in as parent without requesting a
                    // new layout pass.
                    parent.removeViewInLayout(animView)
                }
            })
        }
    }

    /**
     * Only an ACTION_DOWN while playing and enabled is timed. lastTapTime is updated on every such
     * down, so each tap is compared with the one before it and a run of fast taps yields a like
     * for each tap after the first. Example: downs at 1000 and 1200 ms give a gap of 200, which is
     * a like when 200 is at most DOUBLE_CLICK_INTERVAL.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A second tap within the interval counts as a like and is consumed
        if (ev.action == MotionEvent.ACTION_DOWN && playing && likeEnabled) {
            val currentTime = System.currentTimeMillis()
            val duration = currentTime - lastTapTime
            lastTapTime = currentTime
            if (duration <= TCConstants.DOUBLE_CLICK_INTERVAL) {
                showLikeAnimation(ev)
                likeListener?.invoke()
            } else {
                return super.dispatchTouchEvent(ev)
            }
        } else {
            return super.dispatchTouchEvent(ev)
        }
        // Reached only after a like; that down was never forwarded to the children.
        return false
    }

    private fun showLikeAnimation(ev: MotionEvent) {
        if (animationController == null) {
            animationController = LikeAnimationController()
        }
        val animView = View(context)
        val params = LayoutParams(likeWidth, likeHeight)
        // Example: a tap at (300, 500) gives margins 200 and 400, so the 200-pixel heart spans x
        // 200 to 400 and y 400 to 600, centered on the tap.
        params.marginStart = (ev.x - 100).toInt()
        params.topMargin = (ev.y - 100).toInt()
        animView.layoutParams = params
        animView.background = ContextCompat.getDrawable(context,R.drawable.pf_livevideo_like_view)
        // The heart is added before its animation starts, and playAnimation removes it from this
        // view when the set ends.
        addView(animView)
        animationController?.playAnimation(this, animView)
    }

    fun setIsLikeEnable(enable: Boolean) {
        likeEnabled = enable
    }

    /**
     * While this is false, double taps pass through to the children and no heart is shown.
     */
    fun setIsPlaying(isPlaying: Boolean) {
        playing = isPlaying
    }

    fun setLikeListener(onLikeListener: () -> Unit) {
        likeListener = onLikeListener
    }
}
