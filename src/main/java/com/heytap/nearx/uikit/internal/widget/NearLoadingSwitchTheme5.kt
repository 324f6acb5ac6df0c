/*
 * Animates a switch's loading state by driving float properties on a target view and painting a
 * drawable into a given rect. prepareAnimators must build the show and hide AnimatorSets before
 * startLoading or startTransition can have any effect. Each of these two methods cancels the
 * opposite set before starting its own. drawFrame draws the bean's drawable, scaled, rotated and
 * faded by the bean's current values.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.StyleRes
import androidx.core.view.animation.PathInterpolatorCompat
import com.heytap.nearx.uikit.R

class NearLoadingSwitchTheme5 : NearLoadingSwitchDelegate {

    private val showAnimator: AnimatorSet = AnimatorSet()
    private val hideAnimator: AnimatorSet = AnimatorSet()

    /**
     * Each call adds new animators to the same two sets, so it is meant to run once per target.
     */
    override fun <T : View> prepareAnimators(target: T) {
        buildShowAnimators(target)
        buildHideAnimators(target)
    }

    /**
     * Without this cancel, the endlessly repeating rotation of the show set would keep running
     * under the hide animation.
     */
    override fun startTransition(target: NearLoadingSwitchPropertyBean) {
        if (showAnimator.isRunning) {
            showAnimator.cancel()
        }
        hideAnimator.start()
    }

    override fun drawFrame(canvas: Canvas, target: NearLoadingSwitchPropertyBean, loadingRect: RectF) {
        drawLoading(canvas, target, loadingRect)
    }


    override fun startLoading(target: NearLoadingSwitchPropertyBean) {
        if (hideAnimator.isRunning) {
            hideAnimator.cancel()
        }
        showAnimator.start()
    }

    @StyleRes
    override fun getStyleResId(): Int {
        return R.style.NearLoadingSwitchStyleTheme1
    }

    private fun drawLoading(canvas: Canvas, target: NearLoadingSwitchPropertyBean, loadingRect: RectF) {
        canvas.save()
        // Scaling and rotating around the rect center keeps the drawable centered. save/restore
        // limits the transforms to this drawable.
        canvas.scale(target.scale, target.scale, loadingRect.centerX(), loadingRect.centerY())
        canvas.rotate(target.rotation, loadingRect.centerX(), loadingRect.centerY())
        target.drawable?.setBounds(
            loadingRect.left.toInt(),
            loadingRect.top.toInt(),
            loadingRect.right.toInt(),
            loadingRect.bottom.toInt()
        )
        // Converts the 0..1 alpha to 0..255, truncating, e.g. 0.5 gives 127.
        target.drawable?.alpha = (255 * target.alpha).toInt()
        target.drawable?.draw(canvas)
        canvas.restore()
    }

    private fun <T : View> buildShowAnimators(target: T) {
        val interpolator =
            PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)

        // All four show animators start together. circleScale ends at 433 ms and alpha and scale
        // end at 550 ms, while rotation continues.
        val circleScale = ObjectAnimator.ofFloat(target, "circleScale", 1f, 0.0f).apply {
            this.interpolator = interpolator
            duration = 433L
        }

        val loadingAlpha = ObjectAnimator.ofFloat(target, "loadingAlpha", 0f, 1.0f).apply {
            this.interpolator = interpolator
            duration = 550L
        }

        val loadingScale = ObjectAnimator.ofFloat(target, "loadingScale", 0.5f, 1.0f).apply {
            this.interpolator = interpolator
            duration = 550L
        }

        // The INFINITE repeat means the show set does not finish on its own. Each turn lasts 800
        // ms at constant speed.
        val loadingRotate = ObjectAnimator.ofFloat(target, "loadingRotation", 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 800L
            this.interpolator = LinearInterpolator()
        }

        showAnimator.play(circleScale).with(loadingAlpha).with(loadingScale).with(loadingRotate)
    }

    /**
     * The hide set totals 250 ms. loadingAlpha fades over 100 ms, and circleScale goes from 0 to 1
     * from 50 ms to 250 ms.
     */
    private fun <T : View> buildHideAnimators(target: T) {
        val interpolator =
            PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)

        val loadingAlpha = ObjectAnimator.ofFloat(target, "loadingAlpha", 1f, 0.0f).apply {
            this.interpolator = interpolator
            duration = 100
        }

        val circleScale = ObjectAnimator.ofFloat(target, "circleScale", 0f, 1.0f).apply {
            this.interpolator = interpolator
            startDelay = 50
            duration = 200
        }

        hideAnimator.play(loadingAlpha).with(circleScale)
    }
}
