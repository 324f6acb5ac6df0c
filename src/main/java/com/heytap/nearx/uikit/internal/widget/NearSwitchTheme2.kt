/*
 * Draws the same bar, thumb and optional inner dot layout as the first theme, but it animates only
 * the thumb travel, the bar color and the thumb color, each in 225 ms. initTarget builds just the
 * interpolator, which every set made by animateTarget uses. applyState seeds the bean's resting
 * values and also fixes iconPadding at 2dp. drawSwitch recomputes thumbRect and innerCircleRect on
 * each draw before painting the bar, the thumb and then the dot.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.view.animation.Interpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.heytap.nearx.uikit.utils.NearViewUtil

internal class NearSwitchTheme2 : NearSwitchDelegate {

    private lateinit var interpolator: Interpolator
    /**
     * Null until the first animateTarget call, then replaced on each call.
     */
    private var animatorSet: AnimatorSet? = null

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 控件背景

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 滑块画笔

    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG) // 滑块内部小圆点画笔

    private val thumbRect = RectF() // 滑块
    private val innerCircleRect = RectF()// 滑块内部小圆点

    private fun drawBar(canvas: Canvas, isChecked: Boolean, enabled: Boolean, propertyBean: NearSwitchPropertyBean) {
        canvas.save()
        // propertyBean.duration holds the enabled bar color, set by applyState, applyProperties
        // and the barColor animation target.
        barPaint.color = propertyBean.duration
        if (!enabled) { // 当switch不可用时
            barPaint.color = if (isChecked) propertyBean.thumbRightOrTop
            else propertyBean.thumbRight
        }
        // Half the bar height as the corner radius gives semicircular ends.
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
        canvas.scale(propertyBean.scaleY, propertyBean.scaleY, thumbRect.centerX(), thumbRect.centerY())
        val radius = propertyBean.thumbLeft / 2f
        innerCirclePaint.color = propertyBean.thumbLeftOrBottom
        if (!enabled) {
            innerCirclePaint.color = if (isChecked) propertyBean.shadowOffsetX
            else propertyBean.thumbBottom
        }
        // Overwrites the color's own alpha with progress scaled to 0..255, so progress 0.5 gives
        // 127 whatever alpha the chosen color had.
        innerCirclePaint.alpha = (propertyBean.progress * 255).toInt()
        canvas.drawRoundRect(innerCircleRect, radius, radius, innerCirclePaint)
        canvas.restore()
    }

    private fun drawThumb(canvas: Canvas, isChecked: Boolean, enabled: Boolean, propertyBean: NearSwitchPropertyBean) {
        canvas.save()
        canvas.scale(propertyBean.scaleY, propertyBean.scaleY, thumbRect.centerX(), thumbRect.centerY())
        // Enabled thumb color depends only on the checked state; the animated circleColor is
        // applied to the target view, not to this paint.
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
     * 初始化动画插值器
     */
    private fun <T : View> createAnimators(target: T) {
        // Control points of a cubic Bezier easing curve, which animateTarget sets on each whole
        // set.
        interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.3f, 1f)
    }

    private fun computeInnerCircleRect(propertyBean: NearSwitchPropertyBean) {
        // Insets the thumb rect by trackLeft on every side, so it relies on computeThumbRect
        // having just run.
        val left = thumbRect.left + propertyBean.trackLeft
        val right = thumbRect.right - propertyBean.trackLeft
        val top = thumbRect.top + propertyBean.trackLeft
        val bottom = thumbRect.bottom - propertyBean.trackLeft
        innerCircleRect.set(left, top, right, bottom)
    }

    private fun computeThumbRect(isChecked: Boolean, isLayoutRtl: Boolean, propertyBean: NearSwitchPropertyBean) {
        // 计算thumb位置 Start
        val left: Float
        val right: Float

        if (isChecked) {
            if (!isLayoutRtl) { // 正常布局

                // Far end: the full width minus alphaValue, pulled back by the travel still
                // remaining (textOffset − textColor); at full travel the thumb sits against the
                // far edge.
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

                // Near end: alphaValue plus the current travel; with alphaValue 3, textColor 0 and
                // iconPadding 4 the thumb starts at 7.
                left = (propertyBean.alphaValue + propertyBean.textColor + propertyBean.iconPadding).toFloat()
                right = left + propertyBean.thumbOffsetYValue * propertyBean.scaleX
            }
        }
        // 计算thumb位置 End

        val top = (propertyBean.thumbOffsetX - propertyBean.thumbOffsetYValue) / 2f + propertyBean.iconPadding
        // top centres the thumb in the bar height, so bottom adds the unscaled thumb height; only
        // the width is scaled by scaleX.
        val bottom = top + propertyBean.thumbOffsetYValue
        thumbRect.set(left, top, right, bottom)
    }

    /**
     * Forces a filled bar, so drawBar paints a solid shape rather than an outline.
     */
    override fun reset() {
        barPaint.style = Paint.Style.FILL
    }

    /**
     * Same mirrored travel as in RTL layouts: full offset when unchecked, 0 when checked.
     */
    override fun applyState(checked: Boolean, view: View, propertyBean: NearSwitchPropertyBean) {
        if (NearViewUtil.isRtl(view)) {
            propertyBean.textColor = if (!checked) propertyBean.textOffset else 0
        } else {
            propertyBean.textColor = if (checked) propertyBean.textOffset else 0
        }
        propertyBean.progress = if (!checked) 1f else 0f
        propertyBean.duration = if (checked) propertyBean.shadowRadius else propertyBean.thumbOffsetY
        // Overwrites iconPadding with 2dp converted to pixels and truncated; at density 3 it
        // becomes 6. Every rect drawn here adds iconPadding, so the whole switch shifts by it.
        propertyBean.iconPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, view.resources.displayMetrics).toInt()
    }

    /**
     * Leaves progress unchanged and records the thumb color for the checked state in
     * animationFrame.
     */
    override fun applyProperties(checked: Boolean, propertyBean: NearSwitchPropertyBean) {
        propertyBean.textColor = if (checked) propertyBean.textOffset else 0
        propertyBean.duration = if (checked) propertyBean.shadowRadius else propertyBean.thumbOffsetY
        propertyBean.animationFrame = if (checked) propertyBean.trackColor else propertyBean.trackTop
    }

    override fun drawSwitch(canvas: Canvas,
                            isChecked: Boolean, enabled: Boolean, isRtl: Boolean,
                            propertyBean: NearSwitchPropertyBean) {
        computeThumbRect(isChecked, isRtl, propertyBean)
        if (propertyBean.isVisible) {
            computeInnerCircleRect(propertyBean)
        }
        drawBar(canvas, isChecked, enabled, propertyBean) // 画背景
        drawThumb(canvas, isChecked, enabled, propertyBean) // 画bar
        if (propertyBean.isVisible) {  // 画滑块内部小圆点
            drawInnerCircle(canvas, isChecked, enabled, propertyBean)
        }
    }

    /**
     * Returns the live thumbRect, so callers see each later draw's values.
     */
    override fun getTrackRect(): RectF {
        return thumbRect
    }

    override fun <T : View> animateTarget(target: T, isChecked: Boolean, isRtl: Boolean, propertyBean: NearSwitchPropertyBean) {
        // Same target mapping as applyState, mirrored in RTL.
        val offset = when {
            isRtl -> if (!isChecked) propertyBean.textOffset else 0
            isChecked -> propertyBean.textOffset
            else -> 0
        }

        // 主动作动画
        val translationAnimator
                = ObjectAnimator.ofInt(target,
                "circleTranslation", propertyBean.textColor, offset).apply {
            // Starts from the current travel, so a reversal mid-flight continues from the thumb's
            // present position.
            duration = 225
        }

        // 背景色渐变动画
        val backgroundAnimator =
                ObjectAnimator.ofInt(target,
                        "barColor",
                        if (isChecked) propertyBean.thumbOffsetY else propertyBean.shadowRadius,
                        if (isChecked) propertyBean.shadowRadius else propertyBean.thumbOffsetY).apply {
                    setEvaluator(ArgbEvaluator())
                    duration = 225
                }

        // 滑块色彩渐变动画
        val tintAnimator =
                ObjectAnimator.ofInt(target,
                        "circleColor",
                        if (isChecked) propertyBean.trackTop else propertyBean.trackColor,
                        if (isChecked) propertyBean.trackColor else propertyBean.trackTop
                ).apply {
                    setEvaluator(ArgbEvaluator())
                    duration = 225
                }

        // 属性动画执行前，取消动画
        if (animatorSet != null && animatorSet!!.isRunning) {
            animatorSet?.cancel()
        }
        // A new set on each call; the interpolator is lateinit, so initTarget must have run first.
        animatorSet = AnimatorSet().apply {
            setInterpolator(this@NearSwitchTheme2.interpolator)
        }
        animatorSet?.apply {
            //thumb位移、背景色和滑块颜色渐变动画同时执行
            play(translationAnimator)
                    .with(backgroundAnimator)
                    .with(tintAnimator)
        }
        // All three animators start together and, at 225 ms each, finish together.
        animatorSet?.start()
    }

    /**
     * Ends only a started set, which jumps its animators to their final values.
     */
    override fun cancelAnimation() {
        if (animatorSet != null && animatorSet!!.isStarted) {
            animatorSet?.end()
        }
    }
}
