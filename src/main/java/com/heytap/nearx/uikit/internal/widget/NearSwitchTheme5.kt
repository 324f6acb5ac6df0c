/*
 * Draws and animates a switch made of a rounded bar, a rounded thumb inside it and an optional
 * ring over the thumb, all sized and coloured from fields of a NearSwitchPropertyBean. applyState
 * or applyProperties write the checked-state offset and colours into the bean. drawSwitch then
 * recomputes thumbRect from them, insets it into barRect when isVisible is set, and paints the
 * bar, the thumb and then the ring. animateTarget runs three 225 ms ObjectAnimators together on
 * the target's circleTranslation, barColor and circleColor properties. initTarget must run before
 * animateTarget, because it sets the lateinit interpolator that animateTarget reads.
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

internal open class NearSwitchTheme5 : NearSwitchDelegate {
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 底条
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG) // 画圆
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)   // 画环
    /**
     * Only inflateBarRect fills this and only drawRing reads it, so it keeps stale bounds while
     * isVisible is false.
     */
    private val barRect = RectF() // 环的范围
    /**
     * Rewritten on every drawSwitch by updateThumbRect; getTrackRect hands out this same instance.
     */
    private val thumbRect = RectF() // 圆的范围

    /**
     * Reading this before initTarget has run throws UninitializedPropertyAccessException.
     */
    private lateinit var interpolator: Interpolator

    private var animatorSet: AnimatorSet? = null

    /*
    * 画底条
    * */
    private fun drawBar(canvas: Canvas, isChecked: Boolean, isEnable: Boolean, property: NearSwitchPropertyBean) {
        canvas.save()

        // property.duration is set by applyState and applyProperties to shadowRadius when checked
        // and to thumbOffsetY otherwise; animateTarget tweens between the same two values.
        barPaint.color = property.duration

        if (!isEnable) {
            barPaint.color = if (isChecked) property.thumbRightOrTop else property.thumbRight
        }
        // The bar is thumbOffsetX tall, so a corner radius of half of it gives semicircular ends;
        // for example, a height of 24 gives a radius of 12.
        val exDistance = property.thumbOffsetX.toFloat() / 2
        canvas.drawRoundRect(
                property.iconPadding
                        .toFloat(),
                property.iconPadding
                        .toFloat(), property.iconPadding + property.trackStrokeWidth
                .toFloat(),
                property.iconPadding + property.thumbOffsetX
                .toFloat(), exDistance, exDistance,
                barPaint
        )

        canvas.restore()
    }

    /*
    * 画环
    * */
    private fun drawRing(canvas: Canvas, isChecked: Boolean, isEnable: Boolean, property: NearSwitchPropertyBean) {
        canvas.save()

        // Scaling about the thumb's centre keeps the ring concentric with the thumb, since barRect
        // is thumbRect inset equally on all sides.
        canvas.scale(
                property.scaleY
                        .toFloat(),
                property.scaleY
                        .toFloat(),
                thumbRect.centerX(),
                thumbRect.centerY()
        )
        val exDistance = property.thumbLeft
                .toFloat() / 2
        ringPaint.color = property.thumbLeftOrBottom

        if (!isEnable) {
            ringPaint.color = if (isChecked) property.shadowOffsetX else property.thumbBottom
        }

        // progress maps to alpha from 0 to 255; for example, 0.5 gives 127. applyState sets
        // progress to 1 when unchecked and to 0 when checked, so the ring is only seen in the
        // unchecked state.
        ringPaint.alpha = (property.progress * 255).toInt()
        canvas.drawRoundRect(barRect, exDistance, exDistance, ringPaint)

        canvas.restore()
    }

    /*
    * 画圆
    * */
    private fun drawCircle(canvas: Canvas, isChecked: Boolean, isEnable: Boolean, property: NearSwitchPropertyBean) {
        canvas.save()
        canvas.scale(
                property.scaleY
                        .toFloat(),
                property.scaleY
                        .toFloat(),
                thumbRect.centerX(),
                thumbRect.centerY()
        )

        circlePaint.color = if (isChecked) property.trackColor else property.trackTop

        if (!isEnable) {
            circlePaint.color = if (isChecked) property.rippleRadius else property.shadowOffsetY
        }
        // The thumb is thumbOffsetYValue tall, so this radius rounds its ends fully.
        val exDistance = property.thumbOffsetYValue
                .toFloat() / 2
        canvas.drawRoundRect(thumbRect, exDistance, exDistance, circlePaint)
        canvas.restore()
    }

    /**
     * target is unused here; the curve has control points (0.4, 0) and (0.3, 1).
     */
    private fun <T : View> initInterpolator(target: T) {
        interpolator = PathInterpolatorCompat.create(
                0.4f,
                0f, 0.3f, 1f
        )
    }

    /**
     * Insets thumbRect by trackLeft on every side; for example, a thumbRect spanning 10..30 with
     * trackLeft 2 gives 12..28.
     */
    private fun inflateBarRect(property: NearSwitchPropertyBean) {
        val left = thumbRect.left + property.trackLeft
        val right = thumbRect.right - property.trackLeft
        val top = thumbRect.top + property.trackLeft
        val bottom = thumbRect.bottom - property.trackLeft

        // The indexed-set form calls RectF.set(left, top, right, bottom).
        barRect[left, top, right] = bottom
    }

    /*
    * 更新背景thumb的位置
    * */
    private fun updateThumbRect(isChecked: Boolean, iSRtl: Boolean, property: NearSwitchPropertyBean) {

        // Checked LTR and unchecked RTL use the end-side formula, and the other two cases use the
        // start side. textColor shifts the thumb in both. For example, with trackStrokeWidth 40,
        // alphaValue 2, iconPadding 4, textOffset 16, thumbOffsetYValue 12 and scaleX 1, textColor
        // 0 on the start side gives 6..18, and textColor 16 on the end side gives right 42 and
        // left 30.
        var left: Float
        var right: Float

        if (isChecked) {
            if (!iSRtl) {
                right = (property.trackStrokeWidth - property.alphaValue - (property.textOffset - property.textColor) + property.iconPadding).toFloat()
                left = right - property.thumbOffsetYValue * property.scaleX
            } else {
                left = (property.alphaValue + property.textColor + property.iconPadding).toFloat()
                right = left + property.thumbOffsetYValue * property.scaleX
            }
        } else {
            if (!iSRtl) {
                left = (property.alphaValue + property.textColor + property.iconPadding).toFloat()
                right = left + property.thumbOffsetYValue * property.scaleX
            } else {
                right = (property.trackStrokeWidth - property.alphaValue - (property.textOffset - property.textColor) + property.iconPadding).toFloat()
                left = right - property.thumbOffsetYValue * property.scaleX
            }

        }
        // Centres the thumb vertically in the bar; for example, a bar height of 24, a thumb height
        // of 12 and iconPadding 4 give top 10 and bottom 22. Only the width is scaled by scaleX.
        val top = (property.thumbOffsetX - property.thumbOffsetYValue
        ) / 2f + property.iconPadding
        val bottom = top + property.thumbOffsetYValue
        thumbRect[left, top, right] = bottom
    }

    /**
     * In RTL the checked offset is mirrored to the other end. iconPadding is 2dp converted to
     * whole pixels, so a density of 3 gives 6.
     */
    override fun applyState(checked: Boolean, view: View, property: NearSwitchPropertyBean) {
        if (NearViewUtil.isRtl(view)) {
            property.textColor = if (!checked) property.textOffset else 0
        } else {
            property.textColor = if (checked) property.textOffset else 0
        }
        property.progress = if (!checked) 1.toFloat() else 0.toFloat()
        property.duration = if (checked) property.shadowRadius else property.thumbOffsetY
        property.iconPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2.toFloat(),
                view.resources.displayMetrics
        ).toInt()
    }

    override fun getTrackRect(): RectF {
        return thumbRect
    }

    /*
    * 背景色变化、圆相向移动、颜色变化
    * */
    override fun <T : View> animateTarget(target: T, checked: Boolean, isRtl: Boolean, property: NearSwitchPropertyBean) {
        var toTextOffset = 0
        if (isRtl) {
            toTextOffset = if (!checked) property.textOffset else 0
        } else {
            toTextOffset = if (checked) property.textOffset else 0
        }

        // The animation starts from the bean's textColor at call time and moves to the mirrored
        // target offset.
        val circleTranslation = ObjectAnimator.ofInt(target, "circleTranslation", property.textColor, toTextOffset)
                .setDuration(225)
        val barColor = ObjectAnimator.ofInt(target, "barColor", if (checked) property.thumbOffsetY else property.shadowRadius, if (checked) property.shadowRadius else property.thumbOffsetY
        )
                .setDuration(225)
        // ArgbEvaluator blends the colour channels separately; plain int interpolation of packed
        // colours would pass through unrelated hues.
        barColor.setEvaluator(ArgbEvaluator())

        val circleColor = ObjectAnimator.ofInt(target, "circleColor", if (checked) property.trackTop else property.trackColor, if (checked) property.trackColor else property.trackTop
        )
                .setDuration(225)
        circleColor.setEvaluator(ArgbEvaluator())
        // Cancels the running set first, so that two sets do not drive the same target properties
        // at once.
        if (animatorSet != null && animatorSet!!.isRunning) {
            animatorSet!!.cancel()
        }
        animatorSet = AnimatorSet()
        // Needs the interpolator that initTarget sets.
        animatorSet!!.interpolator = interpolator
        // Chaining with() makes all three animators start together.
        animatorSet!!.play(circleTranslation)?.with(barColor)?.with(circleColor)
        animatorSet!!.start()
    }

    override fun reset() {
        barPaint.style = Paint.Style.FILL
    }

    /**
     * Unlike applyState, this does no RTL mirroring, leaves progress and iconPadding alone, and
     * stores the thumb colour in animationFrame.
     */
    override fun applyProperties(checked: Boolean, property: NearSwitchPropertyBean) {
        property.textColor = if (checked) property.textOffset else 0
        property.duration = if (checked) property.shadowRadius else property.thumbOffsetY
        property.animationFrame = if (checked) property.trackColor else property.trackTop
    }

    /**
     * The order matters: thumbRect must be current before inflateBarRect and the scale pivots read
     * it, and the bar is painted first so that the thumb and ring cover it.
     */
    override fun drawSwitch(canvas: Canvas, isChecked: Boolean, isEnable: Boolean, isRtl: Boolean, property: NearSwitchPropertyBean) {
        updateThumbRect(isChecked, isRtl, property)

        if (property.isVisible) {
            inflateBarRect(property)
        }
        drawBar(canvas, isChecked, isEnable, property)
        drawCircle(canvas, isChecked, isEnable, property)
        if (property.isVisible) {
            drawRing(canvas, isChecked, isEnable, property)
        }
    }

    /**
     * end() jumps the animators to their final values instead of leaving them partway.
     */
    override fun cancelAnimation() {
        if (animatorSet != null && animatorSet!!.isStarted) {
            animatorSet!!.end()
        }
    }

    /**
     * Must be called before animateTarget.
     */
    override fun <T : View> initTarget(target: T) {
        initInterpolator(target)
    }
}
