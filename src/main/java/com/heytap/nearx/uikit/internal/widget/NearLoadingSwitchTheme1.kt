/*
 * Animates and draws the loading indicator of a loading switch. prepareAnimators builds two
 * AnimatorSets that drive properties on the view by name. startLoading and startTransition each
 * cancel the other set before starting their own, so at most one runs after either call. drawFrame
 * reads the animated values back from the property bean and paints the loading drawable scaled,
 * rotated and faded about the rect centre.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.heytap.nearx.uikit.R

class NearLoadingSwitchTheme1 : NearLoadingSwitchDelegate {

    /**
     * Holds the enter-loading animation, including the endless rotation; filled by
     * prepareAnimators.
     */
    private val loadingAnimators = AnimatorSet()

    private val transitionAnimators = AnimatorSet()

    /**
     * save and restore keep the scale and rotation from leaking into whatever the caller draws
     * after this frame.
     */
    private fun drawLoadingFrame(canvas: Canvas, bean: NearLoadingSwitchPropertyBean, rect: RectF) {
        canvas.save()
        canvas.scale(bean.loadingScale, bean.loadingScale, rect.centerX(), rect.centerY())
        canvas.rotate(bean.loadingRotation, rect.centerX(), rect.centerY())
        bean.loadingDrawable?.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        // Alpha is kept as 0..1 in the bean; 0.5 gives (255*0.5).toInt() = 127.
        bean.loadingDrawable?.alpha = (255 * bean.loadingAlpha).toInt()
        bean.loadingDrawable?.draw(canvas)
        canvas.restore()
    }

    private fun <T : View> buildLoadingAnimators(view: T) {
        val interpolator = PathInterpolatorCompat.create(0.3f, 0F, 0.1f, 1.0f)
        // ObjectAnimator sets these by name, so the view needs matching setters such as
        // setCircleScale.
        val circleScaleAnimator = ObjectAnimator.ofFloat(view, "circleScale", 1.0f, 0.0f)
        circleScaleAnimator.interpolator = interpolator
        circleScaleAnimator.duration = 433L

        val loadingScaleAnimator = ObjectAnimator.ofFloat(view, "loadingScale", 0.5f, 1.0f)
        loadingScaleAnimator.interpolator = interpolator
        loadingScaleAnimator.duration = 550L

        val loadingAlphaAnimator = ObjectAnimator.ofFloat(view, "loadingAlpha", 0.0f, 1.0f)
        loadingAlphaAnimator.interpolator = interpolator
        loadingAlphaAnimator.duration = 550L

        // Repeats forever at one turn per 800 ms, so it stops only when startTransition cancels
        // the set.
        val loadingRotateAnimator = ObjectAnimator.ofFloat(view, "loadingRotation", 0f, 360.0f)
        loadingRotateAnimator.repeatCount = ObjectAnimator.INFINITE
        loadingRotateAnimator.duration = 800L
        loadingRotateAnimator.interpolator = LinearInterpolator()

        loadingAnimators.play(circleScaleAnimator)
            .with(loadingAlphaAnimator)
            .with(loadingScaleAnimator)
            .with(loadingRotateAnimator)
    }

    /**
     * The circle grows from 0 to 1 between 50 ms and 250 ms while the loading drawable fades out
     * in the first 100 ms.
     */
    private fun <T : View> buildTransitionAnimators(view: T) {
        val interpolator = PathInterpolatorCompat.create(0.3f, 0F, 0.1f, 1.0f)
        val loadingAlphaAnimator = ObjectAnimator.ofFloat(view, "loadingAlpha", 1.0f, 0.0f)
        loadingAlphaAnimator.interpolator = interpolator
        loadingAlphaAnimator.duration = 100L

        val circleScaleAnimator = ObjectAnimator.ofFloat(view, "circleScale", 0.0f, 1.0f)
        circleScaleAnimator.interpolator = interpolator
        circleScaleAnimator.startDelay = 50L
        circleScaleAnimator.duration = 200L

        transitionAnimators.play(loadingAlphaAnimator)
            .with(circleScaleAnimator)
    }

    override fun <T : View> prepareAnimators(view: T) {
        buildLoadingAnimators(view)
        buildTransitionAnimators(view)
    }

    override fun startTransition(bean: NearLoadingSwitchPropertyBean) {
        if (loadingAnimators.isRunning) loadingAnimators.cancel()
        transitionAnimators.start()
    }

    override fun drawFrame(canvas: Canvas, bean: NearLoadingSwitchPropertyBean, rect: RectF) {
        drawLoadingFrame(canvas, bean, rect)
    }

    override fun startLoading(bean: NearLoadingSwitchPropertyBean) {
        if (transitionAnimators.isRunning) transitionAnimators.cancel()
        loadingAnimators.start()
    }

    override fun getStyleResId(): Int {
        return R.style.NearLoadingSwitchStyleTheme1
    }
}
