/*
 * Draws a switch as a rounded bar, a thumb and an optional inner dot, and animates the thumb
 * between the two ends of the bar. initTarget must run before animateTarget, because it builds the
 * interpolator and the two scale animators that every later animation set reuses. applyState or
 * applyProperties seed the NearSwitchPropertyBean with a resting offset, dot alpha and bar color.
 * drawSwitch then rebuilds thumbRect and innerCircleRect from the bean on every draw and paints
 * the bar, the thumb and the dot in that order. animateTarget drives named properties on the
 * target view through ObjectAnimator.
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

internal class NearSwitchTheme1 : NearSwitchDelegate {

    /**
     * Set only in createAnimators, so animateTarget throws UninitializedPropertyAccessException if
     * initTarget has not run first.
     */
    private lateinit var interpolator: Interpolator
    /**
     * Null until the first animateTarget call, then replaced by a new set on each call.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Together with the shrink animator this makes a 1 → 1.3 → 1 pulse: the shrink waits 133 ms,
     * so both halves span 133 + 250 = 383 ms, the same as the translation.
     */
    private lateinit var scaleXEnlargeAnimator: Animator   // bar 放大
    private lateinit var scaleXShrinkAnimator: Animator    // bar 缩小
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 控件背景

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 滑块画笔

    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG) // 滑块内部小圆点画笔

    /**
     * Reused and overwritten on every draw, and returned by getTrackRect as the same instance.
     */
    private val thumbRect = RectF() // 滑块
    private val innerCircleRect = RectF()// 滑块内部小圆点

    private fun drawBar(canvas: Canvas, isChecked: Boolean, enabled: Boolean, propertyBean: NearSwitchPropertyBean) {
        canvas.save()
        // The bar color is read from propertyBean.duration, which applyState and applyProperties
        // set to the resting color; a disabled switch overrides it with one of two fixed colors.
        barPaint.color = propertyBean.duration
        if (!enabled) { // 当switch不可用时
            barPaint.color = if (isChecked) propertyBean.thumbRightOrTop
            else propertyBean.thumbRight
        }
        // A radius of half the bar height makes the ends semicircles; with iconPadding 4,
        // trackStrokeWidth 60 and thumbOffsetX 30 the bar is (4, 4, 64, 34) with radius 15.
        val radius = propertyBean.thumbOffsetX / 2f
        canvas.drawRoundRect(
                propertyBean.iconPadding.toFloat(),
                propertyBean.iconPadding.toFloat(),
                (propertyBean.trackStrokeWidth + propertyBean.iconPadding).toFloat(),
                (propertyBean.thumbOffsetX + propertyBean.iconPadding).toFloat(),
                radius,
                radius,
                barPaint
        )
        canvas.restore()
    }

    private fun drawInnerCircle(canvas: Canvas, isChecked: Boolean, enabled: Boolean, propertyBean: NearSwitchPropertyBean) {
        canvas.save()
        // Scales around the thumb centre by the same factor as drawThumb, so the dot stays centred
        // in the thumb.
        canvas.scale(propertyBean.scaleY, propertyBean.scaleY, thumbRect.centerX(), thumbRect.centerY())
        val radius = propertyBean.thumbLeft / 2f
        innerCirclePaint.color = propertyBean.thumbLeftOrBottom
        if (!enabled) {
            innerCirclePaint.color = if (isChecked) propertyBean.shadowOffsetX
            else propertyBean.thumbBottom
        }
        // Setting color also sets alpha, so alpha must come after it. progress 0..1 scales the
        // chosen color's own alpha, so the inner circle fades both ways.
        innerCirclePaint.alpha = (propertyBean.progress * innerCirclePaint.alpha).toInt()
        canvas.drawRoundRect(innerCircleRect, radius, radius, innerCirclePaint)
        canvas.restore()
    }

    private fun drawThumb(canvas: Canvas, isChecked: Boolean, enabled: Boolean, propertyBean: NearSwitchPropertyBean) {
        canvas.save()
        canvas.scale(propertyBean.scaleY, propertyBean.scaleY, thumbRect.centerX(), thumbRect.centerY())
        thumbPaint.color = if (isChecked) propertyBean.trackColor else propertyBean.trackTop
        if (!enabled) {
            thumbPaint.color = if (isChecked) propertyBean.rippleRadius else propertyBean.shadowOffsetY
        }
        val radius = propertyBean.thumbOffsetYValue / 2f
        canvas.drawRoundRect(thumbRect, radius, radius, thumbPaint)
        canvas.restore()
    }


    override fun <T : View> initTarget(target: T) {
        createAnimators(target)
    }

    /**
     * 初始化属性动画
     */
    private fun <T : View> createAnimators(target: T) {
        interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)

        scaleXEnlargeAnimator = ObjectAnimator.ofFloat(target,
                "circleScaleX", 1f, 1.3f).apply {
            duration = 133
        }

        scaleXShrinkAnimator = ObjectAnimator.ofFloat(target,
                "circleScaleX", 1.3f, 1f).apply {
            startDelay = 133
            duration = 250
        }
    }

    /**
     * The dot is the thumb inset by trackLeft on all four sides, so it must run after
     * computeThumbRect; a thumb of (7, 7, 31, 31) with trackLeft 6 gives (13, 13, 25, 25).
     */
    private fun computeInnerCircleRect(propertyBean: NearSwitchPropertyBean) {
        val left = thumbRect.left + propertyBean.trackLeft
        val right = thumbRect.right - propertyBean.trackLeft
        val top = thumbRect.top + propertyBean.trackLeft
        val bottom = thumbRect.bottom - propertyBean.trackLeft
        innerCircleRect.set(left, top, right, bottom)
    }

    // 计算thumb位置
    private fun computeThumbRect(isChecked: Boolean, isLayoutRtl: Boolean, propertyBean: NearSwitchPropertyBean) {
        // textColor is the current travel and textOffset the full travel. With trackStrokeWidth
        // 60, alphaValue 3, iconPadding 4, thumbOffsetYValue 24 and scaleX 1: unchecked LTR at
        // textColor 0 gives left 7, right 31; checked LTR at textColor 30 gives right 61, left 37.
        // The anchored edge is the one computed first, so scaleX widens the thumb away from it.
        val left: Float
        val right: Float
        if (isChecked) {
            if (!isLayoutRtl) { // 正常布局
                right = (propertyBean.trackStrokeWidth - propertyBean.alphaValue -
                        (propertyBean.textOffset - propertyBean.textColor) + propertyBean.iconPadding).toFloat()
                left = right - propertyBean.thumbOffsetYValue * propertyBean.scaleX
            } else {// RTL布局
                left = (propertyBean.alphaValue + propertyBean.textColor + propertyBean.iconPadding).toFloat()
                right = left + propertyBean.thumbOffsetYValue * propertyBean.scaleX
            }
        } else {
            if (isLayoutRtl) { // RTL布局
                right = (propertyBean.trackStrokeWidth - propertyBean.alphaValue -
                        (propertyBean.textOffset - propertyBean.textColor) + propertyBean.iconPadding).toFloat()
                left = right - propertyBean.thumbOffsetYValue * propertyBean.scaleX
            } else {// 正常布局
                left = (propertyBean.alphaValue + propertyBean.textColor + propertyBean.iconPadding).toFloat()
                right = left + propertyBean.thumbOffsetYValue * propertyBean.scaleX
            }
        }
        // Centres the thumb vertically in the bar: bar height 30 and thumb height 24 give top (30
        // − 24) / 2 + 4 = 7 and bottom 31.
        val top = (propertyBean.thumbOffsetX - propertyBean.thumbOffsetYValue) / 2f + propertyBean.iconPadding
        val bottom = top + propertyBean.thumbOffsetYValue
        thumbRect.set(left, top, right, bottom)
    }

    /**
     * This theme keeps no state that needs resetting.
     */
    override fun reset() {
    }

    /**
     * In RTL the resting travel is mirrored: full offset when unchecked and 0 when checked.
     * progress 1 shows the dot only while unchecked.
     */
    override fun applyState(checked: Boolean, view: View, propertyBean: NearSwitchPropertyBean) {
        if (NearViewUtil.isRtl(view)) {
            propertyBean.textColor = if (!checked) propertyBean.textOffset else 0
        } else {
            propertyBean.textColor = if (checked) propertyBean.textOffset else 0
        }
        propertyBean.progress = if (!checked) 1f else 0f
        propertyBean.duration = if (checked) propertyBean.shadowRadius else propertyBean.thumbOffsetY
    }

    /**
     * Takes no view, so checked maps straight to the full offset whatever the layout direction.
     */
    override fun applyProperties(checked: Boolean, propertyBean: NearSwitchPropertyBean) {
        propertyBean.textColor = if (checked) propertyBean.textOffset else 0
        propertyBean.progress = if (checked) 0f else 1f
        propertyBean.duration = if (checked) propertyBean.shadowRadius else propertyBean.thumbOffsetY
    }

    /**
     * Rects are computed before drawing because the dot rect depends on the thumb rect; painting
     * bar, thumb, then dot lets each one cover the previous.
     */
    override fun drawSwitch(canvas: Canvas, isChecked: Boolean, enabled: Boolean, isRtl: Boolean, propertyBean: NearSwitchPropertyBean) {
        computeThumbRect(isChecked, isRtl, propertyBean)
        if (propertyBean.isVisible) {
            computeInnerCircleRect(propertyBean)
        }
        drawBar(canvas, isChecked, enabled, propertyBean) // 画背景
        drawThumb(canvas, isChecked, enabled, propertyBean) // 画bar
        if (propertyBean.isVisible) {
            drawInnerCircle(canvas, isChecked, enabled, propertyBean) // 画滑块内部小圆点
        }
    }

    override fun getTrackRect(): RectF {
        return thumbRect
    }

    override fun <T : View> animateTarget(target: T, isChecked: Boolean, isRtl: Boolean, propertyBean: NearSwitchPropertyBean) {
        // Target travel uses the same mapping as applyState.
        val offset = when {
            isRtl -> if (!isChecked) propertyBean.textOffset else 0
            isChecked -> propertyBean.textOffset
            else -> 0
        }

        // Starts from the current textColor rather than a fixed end, so a reversal mid-flight
        // continues from where the thumb is.
        val translationAnimator =
                ObjectAnimator.ofInt(target,
                        "circleTranslation", propertyBean.textColor, offset).apply {
                    duration = 383
                }

        // The dot fades out over 100 ms when checking and back in when unchecking, starting from
        // the current progress.
        val toAlpha = if (isChecked) 0f else 1f
        val innerCircleAnimator =
                ObjectAnimator.ofFloat(target,
                        "innerCircleAlpha", propertyBean.progress, toAlpha).apply {
                    duration = 100
                }

        // ArgbEvaluator blends each channel separately; plain int interpolation would carry
        // between channels and show stray colors.
        val backgroundAnimator =
                ObjectAnimator.ofInt(target,
                        "barColor", propertyBean.duration, if (isChecked) propertyBean.shadowRadius else propertyBean.thumbOffsetY).apply {
                    setEvaluator(ArgbEvaluator())
                    duration = 450
                }

        // cancel动画
        if (animatorSet != null && animatorSet!!.isRunning) {
            animatorSet?.cancel()
            animatorSet?.end()
        }
        // 添加动画
        animatorSet = AnimatorSet().apply {
            setInterpolator(this@NearSwitchTheme1.interpolator)
        }.apply {
            //bar放大、bar缩小(延迟开始)、thumb位移、小圆点透明度和背景色渐变动画同时执行
            play(scaleXEnlargeAnimator)
                    .with(scaleXShrinkAnimator)
                    .with(translationAnimator)
                    .with(innerCircleAnimator)
                    .with(backgroundAnimator)
        }
        // start动画
        animatorSet?.start()
    }


    /**
     * end() jumps any started animators to their final values.
     */
    override fun cancelAnimation() {
        if (animatorSet != null && animatorSet!!.isStarted) {
            animatorSet?.end()
        }
    }
}
