/*
 * Builds and runs a one-shot floating like animation on a view, then detaches that view from its
 * parent. Private helpers each wrap ObjectAnimator for one property with a given duration and
 * start delay. playAnimation combines them into one AnimatorSet that plays them all together, so
 * the start delays form the timeline.
 */
package com.heytap.livevideo.common.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import java.util.Random

class LikeAnimationController {

    /**
     * Candidate tilt angles in degrees; one is picked at random per animation.
     */
    private val angle = intArrayOf(-30, -20, 0, 20, 30)
  private  fun rotation(target: View, animateTime: Long,delayTime: Long, vararg values: Float): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, "rotation", *values)
        animator.duration = animateTime
        animator.startDelay = delayTime
        // Identity interpolator, so progress is linear; with a zero duration the view simply jumps
        // to the target angle.
        animator.interpolator = TimeInterpolator { interpolatedTime -> interpolatedTime }
        return animator
    }
    private fun scale(target: View, property: String,from:Float,to:Float, animateTime: Long,delayTime: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, property, *floatArrayOf(from,to))
        animator.interpolator =  LinearInterpolator()
        animator.startDelay =delayTime
        animator.duration = animateTime
        return animator
    }
    private fun alpha(target: View, from:Float, to:Float, animateTime: Long,delayTime: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, "alpha",*floatArrayOf(from, to))
        animator.interpolator =  LinearInterpolator()
        animator.startDelay= delayTime
        animator.duration = animateTime
        return animator
    }

    private fun translationY(target: View, from:Float, to:Float, animateTime: Long, delayTime: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, "translationY", *floatArrayOf(from,to))
        animator.interpolator =  LinearInterpolator()
        animator.startDelay= delayTime
        animator.duration = animateTime
        return animator
    }
    fun translationX(target: View?, from:Float, to:Float, animateTime: Long,delayTime: Long): ObjectAnimator? {
        val animator = ObjectAnimator.ofFloat(target, "translationX", *floatArrayOf(from,to))
        animator.interpolator =  LinearInterpolator()
        animator.startDelay= delayTime
        animator.duration = animateTime
        return animator
    }

     fun playAnimation(parent: ViewGroup, animView: View) {
        val animatorSet = AnimatorSet()
        // Timeline in ms: from 0 to 100 the view scales from 2x down to 0.9x and fades in; from
        // 150 to 200 it settles to 1.0x; from 400 to 1200 it rises 600 px; from 400 to 700 it
        // fades out; from 400 to 1100 it grows to 3x. The random tilt applies at once.
        animatorSet.play(scale(animView,"scaleX",2f,0.9F,100,0L))
            .with(scale(animView,"scaleY",2f,0.9F,100,0L))
            .with(rotation(animView, 0,0L, *floatArrayOf(angle[Random().nextInt(angle.size)].toFloat())))
            .with(alpha(animView,0f,1f,100,0L))
            .with(scale(animView,"scaleX",0.9F,1.0F,50,150L))
            .with(scale(animView,"scaleY",0.9F,1.0F,50,150L))
            .with(translationY(animView,0f,-600f,800,400))
            .with(alpha(animView,1f,0f,300,400))
            .with(scale(animView,"scaleX",1.0F,3.0F,700,400L))
            .with(scale(animView,"scaleY",1.0F,3.0F,700,400L))

        animatorSet.start()
        // Once the whole set ends the view is removed with removeViewInLayout, which skips
        // requesting a new layout pass.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                parent.removeViewInLayout(animView)
            }
        })
    }

}
