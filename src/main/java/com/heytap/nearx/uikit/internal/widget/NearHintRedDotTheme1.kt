/*
 * Draws a red hint badge onto a rectangle supplied by the caller, in one of four modes: a plain
 * dot, an adaptive-width count, a compact count or an inset circle. It also reports the badge's
 * width and height for each mode. initAttributes must run before anything else, because it fills
 * the size fields and builds the text and background paints. It also measures "10", "100" and
 * "1000" to get width thresholds, and the width getters compare measured text against these to
 * pick a configured width. The draw methods paint the background shape with mBgPaint and then
 * centre the number, or three ellipsis dots once the text is at least as wide as "1000". Text size
 * and corner-radius overrides passed to drawNumberPoint or drawTextPointWithStyle stay in the
 * fields for later calls.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.NearRoundRectUtil
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

internal class NearHintRedDotTheme1 : NearHintRedDotDelegate {
    private var textSize = 0
    /**
     * Delegates.notNull fields throw IllegalStateException if read before initAttributes assigns
     * them, so no width, height or draw call may come first.
     */
    private var mBgColor by Delegates.notNull<Int>()
    private var cornerRadius = 0
    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint
    private var path: Path? = null
    private var mTextColor by Delegates.notNull<Int>()
    private var mSmallWidth by Delegates.notNull<Int>()
    private var mMediumWidth by Delegates.notNull<Int>()
    private var mLargeWidth by Delegates.notNull<Int>()
    private var mNaviSmallWidth by Delegates.notNull<Int>()
    private var bgHeight by Delegates.notNull<Int>()
    /**
     * Pixel widths of "10", "100" and "1000" in the current text paint. They stay 0 until
     * measured, and with all of them at 0 every width lookup falls to its last branch.
     */
    private var twoDigitTextWidth = 0
    private var threeDigitTextWidth = 0
    private var fourDigitTextWidth = 0
    private var mDotDiameter by Delegates.notNull<Int>()
    private var mDotCornerRadius by Delegates.notNull<Int>()
    private var mEllipsisDiameter by Delegates.notNull<Int>()
    private var mEllipsisSpacing by Delegates.notNull<Int>()
    private var strokeWidth = 0

    /**
     * Upper bound used when clamping paint alpha, which Android takes in the range 0..255.
     */
    private val maxAlpha = 255

    /**
     * 紧凑模式下获取宽度
     */
    private fun getCompactWidth(pointNumber: String): Int {
        // A one-digit string such as "5" is narrower than "10" and gets mNaviSmallWidth, "42" gets
        // mSmallWidth, and "100" or longer gets mMediumWidth. An empty string measures 0, so it
        // takes the first branch whenever twoDigitTextWidth is positive.
        val textWidth: Int = mTextPaint.measureText(pointNumber).toInt()
        return when {
            textWidth < twoDigitTextWidth -> mNaviSmallWidth
            textWidth < threeDigitTextWidth -> mSmallWidth
            else -> mMediumWidth
        }
    }

    /**
     *  画淡入淡出动画中的数字
     */
    private fun drawNumberText(canvas: Canvas, number: Int, textPaintAlpha: Int, rectF: RectF) {
        // Zero or negative counts draw nothing, so a fade to or from 0 shows only the background.
        if (number <= 0) {
            return
        }
        val text = number.toString()
        val textWidth: Int = mTextPaint.measureText(text).toInt()
        // Clamps the requested alpha, so 300 becomes 255 and -20 becomes 0. The alpha stays on the
        // shared text paint after this call.
        mTextPaint.alpha = max(0, min(maxAlpha, textPaintAlpha))
        if (textWidth < fourDigitTextWidth) {
            val fontMetrics: Paint.FontMetricsInt = mTextPaint.fontMetricsInt
            val x = rectF.left + (rectF.right - rectF.left - textWidth) / divisor
            // Baseline that centres the glyphs vertically, since ascent is negative. For example,
            // top 0, bottom 40, ascent -30 and descent 8 give (40 + 30 - 8) / 2 = 31.
            val y = (rectF.top + rectF.bottom - fontMetrics.ascent - fontMetrics.descent) / divisor
            canvas.drawText(text, x, y.toFloat(), mTextPaint)
        } else {
            val x = (rectF.left + rectF.right) / divisor
            val y = (rectF.top + rectF.bottom) / divisor
            // Three dots at x - step, x and x + step, where step is the spacing plus one diameter,
            // each with a radius of half the diameter.
            for (i in -1..1) {
                canvas.drawCircle(
                    x + i * (mEllipsisSpacing + mEllipsisDiameter),
                    y,
                    mEllipsisDiameter / divisor.toFloat(),
                    mTextPaint
                )
            }
        }
    }

    /**
     * 画圆形描边
     */
    private fun drawRing(canvas: Canvas, rectF: RectF) {
        // The circle is centred in a square whose side is the rect height, aligned to the rect's
        // left edge. Its radius is reduced by strokeWidth, so a height of 20 and a stroke of 2
        // give radius 8.
        canvas.drawCircle(
            rectF.left + (rectF.bottom - rectF.top) / 2,
            rectF.top + (rectF.bottom - rectF.top) / 2,
            (rectF.bottom - rectF.top) / 2 - strokeWidth,
            mBgPaint
        )
    }

    /**
     * 自适应模式下获取宽度
     */
    private fun getAdaptiveWidth(pointNumber: String): Int {
        val width = mTextPaint.measureText(pointNumber).toInt()
        // One digit gets small, two digits medium, three digits large. Four or more digits fall
        // back to medium, because that case draws three ellipsis dots instead of the number.
        return if (width < twoDigitTextWidth) {
            mSmallWidth
        } else if (width < threeDigitTextWidth) {
            mMediumWidth
        } else if (width < fourDigitTextWidth) {
            mLargeWidth
        } else {
            mMediumWidth
        }
    }

    companion object {
        /**
         * Shared halving factor for centre points and radii.
         */
        private val divisor = 2
    }

    override fun drawPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF) {
        // A zero count draws nothing. A negative count still becomes text such as "-3" and is
        // drawn.
        if (pointNumber == 0) {
            return
        }
        val text = pointNumber.toString()
        drawTextPointInRect(canvas, pointMode, text, rectF)
    }

    override fun initAttributes(
        context: Context,
        set: AttributeSet?,
        attrs: IntArray,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Missing colors default to transparent and missing dimensions to 0. The array is recycled
        // once its reads are done, while strokeWidth and the later sizes come straight from
        // dimension resources.
        val array = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
        mBgColor = array.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, Color.TRANSPARENT)
        mTextColor = array.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, Color.TRANSPARENT)
        textSize = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        cornerRadius =
            array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        /*默认化边框*/
        strokeWidth = context.resources.getDimensionPixelSize(R
            .dimen.nx_dot_stroke_width)

        array.recycle()
        mDotCornerRadius =
            context.resources.getDimensionPixelSize(R
                .dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth =
            context.resources
                .getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing =
            context.resources
                .getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint().apply {
            isAntiAlias = true
        }
        mTextPaint.color = mTextColor
        mTextPaint.textSize = textSize.toFloat()

        // Medium-weight sans-serif. The thresholds measured below depend on this typeface and on
        // the text size set above.
        val typeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = typeface

        mBgPaint = Paint().apply {
            isAntiAlias = true
        }
        mBgPaint.color = mBgColor

        // These digit-count thresholds must follow the text size and typeface set above. Later
        // size overrides in drawNumberPoint or drawTextPointWithStyle re-measure them.
        twoDigitTextWidth = mTextPaint.measureText("10").toInt()
        threeDigitTextWidth = mTextPaint.measureText("100").toInt()
        fourDigitTextWidth = mTextPaint.measureText("1000").toInt()
    }

    override fun drawNumberPoint(
        canvas: Canvas,
        pointMode: Int,
        pointNumber: Int,
        rectF: RectF,
        textSize: Int,
        radius: Int
    ) {
        // A textSize of 0 keeps the current size. A non-zero size is stored and the thresholds are
        // re-measured, so later width lookups and the ellipsis cutoff follow the new size.
        if (textSize != 0) {
            this.textSize = textSize
            mTextPaint.textSize = this.textSize.toFloat()
            twoDigitTextWidth = mTextPaint.measureText("10").toInt()
            threeDigitTextWidth = mTextPaint.measureText("100").toInt()
            fourDigitTextWidth = mTextPaint.measureText("1000").toInt()
        }
        // A radius of 0 keeps the existing corner radius, and a non-zero one stays in effect for
        // later draws.
        if (radius != 0) {
            cornerRadius = radius
        }
        // Goes through drawPoint, so a zero count paints nothing.
        drawPoint(canvas, pointMode, pointNumber, rectF)
    }

    override fun drawTextPointWithStyle(
        canvas: Canvas,
        pointMode: Int,
        pointText: String,
        rectF: RectF,
        textSize: Int,
        radius: Int
    ) {
        if (textSize != 0) {
            this.textSize = textSize
            mTextPaint.textSize = this.textSize.toFloat()
            twoDigitTextWidth = mTextPaint.measureText("10").toInt()
            threeDigitTextWidth = mTextPaint.measureText("100").toInt()
            fourDigitTextWidth = mTextPaint.measureText("1000").toInt()
        }
        if (radius != 0) {
            cornerRadius = radius
        }
        // The text is passed on as is, so non-numeric labels work here. Empty text draws nothing
        // in modes 2 and 3, but modes 1 and 4 still draw.
        drawTextPointInRect(canvas, pointMode, pointText, rectF)
    }

    // pointMode: 1 小圆点, 2 自适应计数, 3 紧凑计数, 4 圆形描边
    override fun getTextPointWidth(pointMode: Int, pointNumber: String): Int {
        // Modes 1 and 4 share the dot diameter, and unknown modes report 0.
        return when (pointMode) {
            1 -> {
                mDotDiameter
            }
            2 -> {
                getAdaptiveWidth(pointNumber)
            }
            3 -> {
                getCompactWidth(pointNumber)
            }
            4 -> {
                mDotDiameter
            }
            else -> 0
        }
    }

    override fun drawTextPointInRect(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF) {
        when (pointMode) {
            1 -> {
                drawCircleDot(canvas, rectF)
            }
            2 -> {
                // Modes 2 and 3 draw the same way and differ only in the size they report.
                drawNumberPoint(canvas, pointText, rectF)
            }
            3 -> {
                drawNumberPoint(canvas, pointText, rectF)
            }
            4 -> {
                drawRing(canvas, rectF)
            }
        }
    }

    override fun getNumberPointWidth(pointMode: Int, pointNumber: Int): Int {
        // A zero count is measured as an empty string, so mode 3 reports mNaviSmallWidth when
        // twoDigitTextWidth is positive.
        return if (pointNumber != 0) {
            getTextPointWidth(pointMode, pointNumber.toString())
        } else {
            getTextPointWidth(pointMode, "")
        }
    }

    override fun getTextPointHeight(pointMode: Int, pointNumber: String): Int {
        return when (pointMode) {
            1 -> {
                mDotDiameter
            }
            2 -> {
                bgHeight
            }
            3 -> {
                // Compact height is half the medium width, so a medium width of 30 gives a height
                // of 15.
                mMediumWidth / divisor
            }
            4 -> {
                mDotDiameter
            }
            else -> {
                0
            }
        }
    }

    override fun drawFadeAnimation(
        canvas: Canvas,
        fadeOutNum: Int,
        fadeOutAlpha: Int,
        fadeInNum: Int,
        fadeInAlpha: Int,
        rectF: RectF?
    ) {
        // A null rect draws nothing. The corner radius is used as is here, without the short-side
        // cap that drawNumberPoint applies.
        rectF?.let {
            val path: Path = NearRoundRectUtil.getInstance().getPath(rectF, cornerRadius.toFloat())
            canvas.drawPath(path, mBgPaint)
            // The number with the higher alpha is drawn first, so the fainter one is painted over
            // it. When the alphas are equal, the fade-in number goes first.
            if (fadeOutAlpha > fadeInAlpha) {
                drawNumberText(canvas, fadeOutNum, fadeOutAlpha, rectF)
                drawNumberText(canvas, fadeInNum, fadeInAlpha, rectF)
            } else {
                drawNumberText(canvas, fadeInNum, fadeInAlpha, rectF)
                drawNumberText(canvas, fadeOutNum, fadeOutAlpha, rectF)
            }
        }
    }

    override fun getNumberPointHeight(pointMode: Int, pointNumber: Int): Int {
        return if (pointNumber != 0) {
            getTextPointHeight(pointMode, pointNumber.toString())
        } else {
            getTextPointHeight(pointMode, "")
        }
    }

    /**
     * 画小圆点
     */
    fun drawCircleDot(canvas: Canvas, rectF: RectF) {
        // The dot's diameter equals the rect height and it sits against the rect's left edge.
        canvas.drawCircle(
            rectF.left +
                    (rectF.bottom - rectF.top) / divisor,
            rectF.top + (rectF.bottom - rectF.top) / 2,
            (rectF.bottom - rectF.top) / 2.toFloat(),
            mBgPaint
        )
    }

    /**
     * 画数字点
     */
    fun drawNumberPoint(canvas: Canvas, number: String, rectF: RectF) {
        if (TextUtils.isEmpty(number)) {
            return
        }
        val textWidth: Int = mTextPaint.measureText(number).toInt()

        val path: Path
        // The radius is capped at half the shorter side. For a 30x18 rect with cornerRadius 12, 18
        // < 24, so the radius becomes 9 and the shape is a pill.
        if (rectF.width().coerceAtMost(rectF.height()) < cornerRadius * 2) {
            val x = rectF.width().coerceAtMost(rectF.height()).toInt() / 2
            path = NearRoundRectUtil.getInstance().getPath(rectF, x.toFloat())
        } else {
            path = NearRoundRectUtil.getInstance().getPath(rectF, cornerRadius.toFloat())
        }
        canvas.drawPath(path, mBgPaint)
        // Resets the shared text paint to full opacity, since drawNumberText may have left a
        // partial alpha on it. max(0, 255) is always 255.
        mTextPaint.alpha = max(0, maxAlpha)
        if (textWidth < fourDigitTextWidth) {
            val fontMetrics: Paint.FontMetricsInt = mTextPaint.fontMetricsInt
            val x: Float = rectF.left + (rectF.right - rectF.left - textWidth) / divisor
            // The baseline is truncated to whole pixels before halving, and x is truncated to a
            // whole pixel before drawing.
            val y: Int = (rectF.top + rectF.bottom - fontMetrics.ascent - fontMetrics.descent).toInt() / divisor
            canvas.drawText(number, x.toInt().toFloat(), y.toFloat(), mTextPaint)
        } else {
            val x = (rectF.left + rectF.right) / divisor
            val y = (rectF.top + rectF.bottom) / divisor
            for (i in -1..1) {
                canvas.drawCircle(
                    x + i * (mEllipsisSpacing + mEllipsisDiameter),
                    y,
                    mEllipsisDiameter / divisor.toFloat(),
                    mTextPaint
                )
            }
        }
    }
}
