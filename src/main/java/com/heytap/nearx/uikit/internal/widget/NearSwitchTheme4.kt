/*
 * Renders a switch on a Canvas as a rounded bar, a thumb that may stretch horizontally, and an
 * optional inner shape inset within the thumb, all sized and colored from a
 * NearSwitchPropertyBean. Every drawSwitch call rebuilds the thumb rectangle from the bean before
 * painting. applyProperties and applyState write the resting bean values for a given checked
 * state. animateTarget runs property animations on the view toward the new state, beginning at the
 * bean's current values. initTarget has to come first, since it creates the interpolator and scale
 * animators that each animation set reuses.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.heytap.nearx.uikit.utils.NearViewUtil

open class NearSwitchTheme4 : NearSwitchDelegate {


    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val circleRect = RectF()
    private val innerCircleRect = RectF()


    /**
     * Tracks the most recent set so that cancelAnimation or the next toggle can stop it; it stays
     * null until animateTarget first runs.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Assigned only in createAnimators; touching this or the two animators below before initTarget
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var interpolator: Interpolator
    private lateinit var scaleXEnlargeAnimator: Animator
    private lateinit var scaleXShrinkAnimator: Animator


    override fun cancelAnimation() {
        if (animatorSet?.isStarted == true) {
            // Ending rather than cancelling snaps every child animation to its end value, leaving
            // the switch in its final state.
            animatorSet?.end()
        }
    }


    override fun reset() {

    }

    private fun drawInnerCircle(canvas: Canvas, isChecked: Boolean, isEnabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        // Scales by scaleY on both axes around the thumb's center, matching drawCircle, so the
        // inner shape stays aligned with the thumb.
        canvas.scale(bean.scaleY, bean.scaleY, circleRect.centerX(), circleRect.centerY())

        val radius = bean.thumbLeft / 2F
        innerCirclePaint.color = bean.thumbLeftOrBottom

        if (!isEnabled) {
            innerCirclePaint.color = if (isChecked) bean.shadowOffsetX else bean.thumbBottom
        }

        // Setting color above also resets alpha, so this override lasts only for this draw.
        // Progress scales the color's own alpha; progress 0 when checked hides the inner circle.
        innerCirclePaint.alpha = (bean.progress * innerCirclePaint.alpha).toInt()

        canvas.drawRoundRect(innerCircleRect, radius, radius, innerCirclePaint)
        canvas.restore()
    }


    private fun computeInnerCircleRect(bean: NearSwitchPropertyBean) {
        // Shrinks the thumb rectangle by trackLeft on each side; a 40-high thumb with trackLeft 6
        // leaves a 28-high inner shape. This depends on circleRect, so it must follow
        // computeCircleRect.
        val left = circleRect.left + bean.trackLeft
        val right = (circleRect.right) - bean.trackLeft
        val top = circleRect.top + bean.trackLeft
        val bottom = (circleRect.bottom) - bean.trackLeft
        innerCircleRect.set(left, top, right, bottom)
    }

    /**
     * 计算Circle大小
     */
    private fun computeCircleRect(isChecked: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {

        val left: Float
        val right: Float

        if (isChecked) {
            if (!isRtl) {
                // When checked left-to-right, the right edge is fixed and a larger scaleX widens
                // the thumb leftward. With trackStrokeWidth 100, alphaValue 4, iconPadding 2 and
                // textColor equal to textOffset, right = 98; a thumbOffsetYValue of 40 at scaleX 1
                // gives left = 58.
                right = (bean.trackStrokeWidth - bean.alphaValue - (bean.textOffset - bean.textColor) + bean.iconPadding).toFloat()
                left = right - (bean.thumbOffsetYValue * bean.scaleX)
            } else {
                // In right-to-left layouts a checked thumb is anchored on its left edge instead.
                left = (bean.alphaValue + bean.textColor + bean.iconPadding).toFloat()
                right = left + (bean.thumbOffsetYValue * bean.scaleX)
            }

        } else {

            if (!isRtl) {
                // When unchecked left-to-right, the left edge is fixed: alphaValue 4, iconPadding
                // 2 and textColor 0 give left = 6 and right = 46. Raising textColor shifts the
                // thumb right one-for-one.
                left = (bean.alphaValue + bean.textColor + bean.iconPadding).toFloat()
                right = left + (bean.thumbOffsetYValue * bean.scaleX)
            } else {
                right = (bean.trackStrokeWidth - bean.alphaValue - (bean.textOffset - bean.textColor) + bean.iconPadding).toFloat()
                left = right - (bean.thumbOffsetYValue * bean.scaleX)
            }
        }

        // Centers the thumb within the bar height: a thumbOffsetX of 48 and a thumb height of 40
        // put top at 4 + iconPadding. Only the width uses scaleX.
        val top = (bean.thumbOffsetX - bean.thumbOffsetYValue) / 2F + bean.iconPadding
        val bottom = top + bean.thumbOffsetYValue

        circleRect.set(left, top, right, bottom)
    }

    /**
     * 画bar
     */
    private fun drawBar(canvas: Canvas, isChecked: Boolean, isEnabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        // bean.duration holds the enabled bar color; applyProperties and applyState set it, and
        // the barColor animation starts from it.
        barPaint.color = bean.duration
        if (!isEnabled) {
            barPaint.color = if (isChecked) bean.thumbRightOrTop else bean.thumbRight
        }

        // A corner radius of half the bar height yields a pill from (iconPadding, iconPadding)
        // spanning trackStrokeWidth by thumbOffsetX.
        val radius = bean.thumbOffsetX / 2F
        canvas.drawRoundRect(bean.iconPadding.toFloat(), bean.iconPadding.toFloat(), (bean.trackStrokeWidth + bean.iconPadding).toFloat(), (bean.thumbOffsetX + bean.iconPadding).toFloat(), radius, radius, barPaint)
        canvas.restore()
    }

    private fun drawCircle(canvas: Canvas, isChecked: Boolean, isEnabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        canvas.scale(bean.scaleY, bean.scaleY, circleRect.centerX(), circleRect.centerY())
        circlePaint.color = if (isChecked) bean.trackColor else bean.trackTop
        if (!isEnabled) {
            circlePaint.color = if (isChecked) bean.rippleRadius else bean.shadowOffsetY
        }

        // The radius comes from the unscaled height, so stretching by scaleX keeps the round ends
        // and lengthens the flat middle.
        val radius = bean.thumbOffsetYValue / 2F

        canvas.drawRoundRect(circleRect, radius, radius, circlePaint)
        canvas.restore()

    }

    override fun <T : View> initTarget(target: T) {
        this.createAnimators(target)
    }

    /**
     * 初始化动画时间插值
     */
    private fun <T : View> createAnimators(target: T) {
        //创建动画
        interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
        // Created once per initTarget; both write "circleScaleX" on the view and are reused by
        // every later set.
        scaleXEnlargeAnimator =
            ObjectAnimator.ofFloat(target, "circleScaleX", 1f, 1.3f).apply { duration = 133 }
        // Delayed by exactly the enlarge duration, so the width rises to 1.3 by 133 ms and falls
        // back to 1 at 383 ms, the same moment the translation ends.
        scaleXShrinkAnimator = ObjectAnimator.ofFloat(target, "circleScaleX", 1.3f, 1f)
            .apply { duration = 250; startDelay = 133 }
    }


    override fun drawSwitch(canvas: Canvas, isChecked: Boolean, isEnabled: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        // Recomputed on each draw, so animated bean values take effect frame by frame.
        computeCircleRect(isChecked, isRtl, bean)
        // When the inner shape is hidden, its rectangle is left at its previous value.
        if (bean.isVisible) {
            computeInnerCircleRect(bean)
        }
        //画bar
        drawBar(canvas, isChecked, isEnabled, bean)
        //画circle
        drawCircle(canvas, isChecked, isEnabled, bean)
        //画innerCircle
        if (bean.isVisible) {
            drawInnerCircle(canvas, isChecked, isEnabled, bean)
        }

    }

    override fun getTrackRect(): RectF {
        // Gives back the live thumb rectangle computed by the last draw, not the bar.
        return circleRect
    }

    override fun applyProperties(isChecked: Boolean, bean: NearSwitchPropertyBean) {
        // Ignores layout direction; applyState sets the mirrored offset for right-to-left views.
        bean.textColor = if (isChecked) bean.textOffset else 0
        bean.progress = if (isChecked) .0f else 1f
        bean.duration = if (isChecked) bean.shadowRadius else bean.thumbOffsetY
    }


    override fun <T : View> animateTarget(target: T, isChecked: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        // The destination offset depends on direction: left-to-right checked goes to textOffset
        // and right-to-left checked goes to 0, matching the anchoring in computeCircleRect.
        val textOffset = when (isRtl) {
            true -> {
                if (isChecked) {
                    0
                } else {
                    bean.textOffset
                }
            }
            false -> {
                if (isChecked) {
                    bean.textOffset
                } else {
                    0
                }
            }
        }
        //动画
        val objectAnimator = ObjectAnimator.ofInt(target, "circleTranslation", bean.textColor, textOffset)
            .apply {
                duration = 383L
            }
        //目标值
        val alphaTarget = when (isChecked) {
            true -> 0f
            else -> 1f
        }

        val objectInnerCircleAlpha = ObjectAnimator.ofFloat(target, "innerCircleAlpha", bean.progress, alphaTarget)
            .apply {
                duration = 100L
            }
        //目标颜色
        val barTarget = when (isChecked) {
            true -> bean.shadowRadius
            else -> bean.thumbOffsetY
        }
        val objectBarColor = ObjectAnimator.ofInt(target, "barColor", bean.duration, barTarget).apply {
            // ArgbEvaluator interpolates alpha, red, green and blue separately, giving a true
            // color blend.
            setEvaluator(ArgbEvaluator())
            duration = 450L
        }
        // Any running set is stopped first, since a new set reuses the same scale animator
        // objects.
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
            animatorSet?.end()
        }
        animatorSet = AnimatorSet().apply {
            // Setting the interpolator on the set applies it to every child animation.
            interpolator = this@NearSwitchTheme4.interpolator
            // All five start together; only the shrink's startDelay makes it follow the enlarge.
            play(scaleXEnlargeAnimator).with(scaleXShrinkAnimator).with(objectAnimator).with(objectInnerCircleAlpha).with(objectBarColor)
        }
        animatorSet?.start()
    }

    override fun applyState(isChecked: Boolean, view: View, bean: NearSwitchPropertyBean) {
        // Mirrors the resting offset for right-to-left views, so a checked RTL switch rests at 0.
        if (NearViewUtil.isRtl(view)) {
            bean.textColor = if (isChecked) 0 else bean.textOffset
        } else {
            bean.textColor = if (isChecked) bean.textOffset else 0
        }
        bean.progress = if (isChecked) 0.0f else 1F
        bean.duration = if (isChecked) bean.shadowRadius else bean.thumbOffsetY
    }
}
