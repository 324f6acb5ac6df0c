/*
 * Second loading-switch theme, whose animation timings and drawing match NearLoadingSwitchTheme1.
 * prepareAnimators binds a loading set and a transition set to the view's animatable properties.
 * startLoading and startTransition cancel whichever set is running before starting theirs.
 * drawFrame paints the bean's loading drawable using the scale, rotation and alpha those animators
 * write.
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

class NearLoadingSwitchTheme2 : NearLoadingSwitchDelegate {

    /**
     * Empty until prepareAnimators runs; starting it earlier animates nothing.
     */
    private val loadingAnimators = AnimatorSet()

    private val transitionAnimators = AnimatorSet()

    private fun drawLoadingFrame(canvas: Canvas, bean: NearLoadingSwitchPropertyBean, rect: RectF) {
        canvas.save()
        canvas.scale(bean.loadingScale, bean.loadingScale, rect.centerX(), rect.centerY())
        canvas.rotate(bean.loadingRotation, rect.centerX(), rect.centerY())
        // Drawable bounds follow the rect each frame; with no drawable in the bean the canvas is
        // only saved and restored.
        bean.loadingDrawable?.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        // A loadingAlpha of 1.0 maps to 255, and 0.0 maps to 0.
        bean.loadingDrawable?.alpha = (255 * bean.loadingAlpha).toInt()
        bean.loadingDrawable?.draw(canvas)
        canvas.restore()
    }

    private fun <T : View> buildLoadingAnimators(view: T) {
        val interpolator = PathInterpolatorCompat.create(0.3f, 0F, 0.1f, 1.0f)
        // The circle shrinks from full size to 0 over 433 ms while the drawable grows from half
        // size and fades in over 550 ms.
        val circleScaleAnimator = ObjectAnimator.ofFloat(view, "circleScale", 1.0f, 0.0f)
        circleScaleAnimator.interpolator = interpolator
        circleScaleAnimator.duration = 433L

        val loadingScaleAnimator = ObjectAnimator.ofFloat(view, "loadingScale", 0.5f, 1.0f)
        loadingScaleAnimator.interpolator = interpolator
        loadingScaleAnimator.duration = 550L

        val loadingAlphaAnimator = ObjectAnimator.ofFloat(view, "loadingAlpha", 0.0f, 1.0f)
        loadingAlphaAnimator.interpolator = interpolator
        loadingAlphaAnimator.duration = 550L

        val loadingRotateAnimator = ObjectAnimator.ofFloat(view, "loadingRotation", 0f, 360.0f)
        loadingRotateAnimator.repeatCount = ObjectAnimator.INFINITE
        loadingRotateAnimator.duration = 800L
        loadingRotateAnimator.interpolator = LinearInterpolator()

        // play().with() starts all four together; the set never ends on its own because the
        // rotation repeats.
        loadingAnimators.play(circleScaleAnimator)
            .with(loadingAlphaAnimator)
            .with(loadingScaleAnimator)
            .with(loadingRotateAnimator)
    }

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

    /**
     * Every animator targets this view, so this must run before either start method.
     */
    override fun <T : View> prepareAnimators(view: T) {
        buildLoadingAnimators(view)
        buildTransitionAnimators(view)
    }

    override fun startTransition(bean: NearLoadingSwitchPropertyBean) {
        // Cancelling stops the endless rotation, which would otherwise keep turning under the
        // transition.
        if (loadingAnimators.isRunning) loadingAnimators.cancel()
        transitionAnimators.start()
    }

    override fun drawFrame(canvas: Canvas, bean: NearLoadingSwitchPropertyBean, rect: RectF) {
        drawLoadingFrame(canvas, bean, rect)
    }

    override fun startLoading(bean: NearLoadingSwitchPropertyBean) {
        // Cancels a half-finished transition so its fade-out cannot overwrite the loading fade-in.
        if (transitionAnimators.isRunning) transitionAnimators.cancel()
        loadingAnimators.start()
    }

    override fun getStyleResId(): Int {
        return R.style.NearLoadingSwitchStyleTheme1
    }
}
