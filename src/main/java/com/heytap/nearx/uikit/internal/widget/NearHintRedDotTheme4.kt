/*
 * Draws a small hint badge on a Canvas in one of four point modes and reports the width and height
 * a host should reserve for it. initAttributes must run before anything else: it reads colours and
 * sizes, builds the text and background paints, and measures the sample strings "10", "100" and
 * "1000" to get width thresholds. The width getters compare measured text against those thresholds
 * to pick a size. The draw methods then fill the caller's rect with a circle, a smaller circle, or
 * a rounded badge holding centred text or three dots. drawNumberPoint and drawTextPointWithStyle
 * can change text size and corner radius, and those changes stay in place for later calls.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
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

/**
 * Describe:红点样式4
 */
class NearHintRedDotTheme4 : NearHintRedDotDelegate {
    /*颜色*/

    private var mBgColor by Delegates.notNull<Int>()
    /**
     * Fields using Delegates.notNull throw IllegalStateException if read before initAttributes
     * assigns them, so every draw and size call depends on that call coming first.
     */
    private var mTextColor by Delegates.notNull<Int>()

    /*宽度*/
    private var mSmallWidth by Delegates.notNull<Int>()

    private var mMediumWidth by Delegates.notNull<Int>()

    private var mLargeWidth by Delegates.notNull<Int>()

    /**
     * Read from resources rather than the styled attributes, and used only when measured text is
     * narrower than "10" in mode 3.
     */
    private var mNaviSmallWidth by Delegates.notNull<Int>()

    /*高度*/
    private var bgHeight by Delegates.notNull<Int>()

    /**
     * Replaced by the styled value, and later by any nonzero radius passed to drawNumberPoint or
     * drawTextPointWithStyle.
     */
    private var mCornerRadius = 0

    private var mDotCornerRadius by Delegates.notNull<Int>()

    private var mDotDiameter by Delegates.notNull<Int>()

    private lateinit var mTextPaint: TextPaint

    private lateinit var mBgPaint: Paint

    private var path: Path? = null

    private var textSize = 0

    /**
     * These thresholds are pixel widths compared with strict less-than, so text exactly as wide as
     * "10" already counts as two digits.
     */
    private var twoDigitWidth = 0

    private var threeDigitWidth = 0

    private var fourDigitWidth = 0

    private var mEllipsisDiameter by Delegates.notNull<Int>()

    private var mEllipsisSpacing by Delegates.notNull<Int>()

    private var strokeWidth = 0


    /**
     * For example, if "10" measures 14 px and "100" measures 21 px, then "7" gets mNaviSmallWidth,
     * "42" gets mSmallWidth, and "100" or anything wider gets mMediumWidth.
     */
    private fun getNumberBadgeWidth(pointNumber: String): Int {
        val textWidth = mTextPaint.measureText(pointNumber).toInt()
        return when {
            textWidth < twoDigitWidth -> mNaviSmallWidth //小于两位数，使用最小宽度
            textWidth < threeDigitWidth -> mSmallWidth //两位数，使用小红点宽度
            else -> mMediumWidth //大于两位数，使用中红点宽度
        }
    }

    /**
     * Used only by drawFadeAnimation, which passes each number's own alpha; values of zero or
     * below draw nothing.
     */
    private fun drawNumber(canvas: Canvas, number: Int, textPaintAlpha: Int, rectF: RectF) {
        if (number <= 0) return
        val drawText = number.toString()
        val textWidth = mTextPaint.measureText(drawText).toInt()
        mTextPaint.alpha = max(0, min(255, textPaintAlpha))
        if (textWidth < fourDigitWidth) {
            val fontMetrics = mTextPaint.fontMetricsInt
            val textX = rectF.left + (rectF.right - rectF.left - textWidth) / divisor
            // Ascent is negative, so this baseline puts the glyphs' vertical centre at the rect's
            // centre; with top 0, bottom 20, ascent -15 and descent 4 it gives (0 + 20 + 15 - 4) /
            // 2 = 15.5.
            val textY = (rectF.top + rectF.bottom - fontMetrics.ascent - fontMetrics.descent) / divisor
            canvas.drawText(drawText, textX, textY, mTextPaint)
        } else {
            val cy = (rectF.top + rectF.bottom) / 2f
            val cx = (rectF.left + rectF.right) / 2f
            // Offsets -1, 0 and 1 give three dots spaced one diameter plus one spacing apart
            // around the centre, drawn with the text paint so they share its colour and alpha.
            for (i in -1..1) {
                val ellipsisCx = cx + i * (mEllipsisDiameter + mEllipsisSpacing)
                canvas.drawCircle(
                    ellipsisCx,
                    cy,
                    mEllipsisDiameter / 2f,
                    mTextPaint
                )
            }
        }
    }

    /**
     * The centre sits half the rect height in from the left and top, so the circle fits a square
     * at the rect's left end; its radius is reduced by strokeWidth.
     */
    private fun drawRingBackground(canvas: Canvas, rectF: RectF) {
        val centerX = rectF.left + (rectF.bottom - rectF.top) / divisor
        val centerY = rectF.top + (rectF.bottom - rectF.top) / divisor
        val radius = (rectF.bottom - rectF.top) / divisor - strokeWidth   // 半径减去描边宽度

        canvas.drawCircle(centerX, centerY, radius, mBgPaint)
    }

    /**
     * Text four digits or wider falls back to mMediumWidth, because drawTextBadge draws the
     * three-dot row instead of the text at that width.
     */
    private fun getRangedBadgeWidth(pointNumber: String): Int {
        val textWidth = mTextPaint.measureText(pointNumber).toInt()
        return when {
            textWidth < twoDigitWidth -> mSmallWidth //小于两位数，使用小红点宽度
            textWidth < threeDigitWidth -> mMediumWidth //两位数，使用中红点宽度
            textWidth < fourDigitWidth -> mLargeWidth
            else -> mMediumWidth //四位数及以上，使用中红点宽度
        }
    }

    /**
     * 绘制数字红点
     */
    override fun drawPoint(
        canvas: Canvas,
        pointMode: Int,
        pointNumber: Int,
        rectF: RectF
    ) {
        // Only zero is skipped; a negative number goes on as text such as "-5".
        if (pointNumber == 0) {
            return
        }
        // Text size and corner radius are whatever the last styled call or initAttributes left in
        // place.
        drawTextPointInRect(canvas, pointMode, pointNumber.toString(), rectF)
    }

    override fun initAttributes(
        context: Context,
        set: AttributeSet?,
        attrs: IntArray,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // The stroke width below comes from a fixed resource rather than this array, and the array
        // is recycled before the other resource reads.
        val a = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
        mBgColor = a.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = a.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        textSize = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        a.recycle()

        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint().apply {
            isAntiAlias = true
            color = mTextColor
            textSize = this@NearHintRedDotTheme4.textSize.toFloat()
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }

        mBgPaint = Paint().apply {
            isAntiAlias = true
            color = mBgColor
        }

        // Width thresholds are measured here at the styled text size, and again when
        // drawNumberPoint or drawTextPointWithStyle changes it, by measuring sample strings
        // rather than counting characters.
        twoDigitWidth = mTextPaint.measureText("10").toInt()
        threeDigitWidth = mTextPaint.measureText("100").toInt()
        fourDigitWidth = mTextPaint.measureText("1000").toInt()
    }

    /**
     * 绘制数字红点，可以设置文字大小和圆角半径
     * 当textSize和radius为0时，沿用当前值
     */
    override fun drawNumberPoint(
        canvas: Canvas,
        pointMode: Int,
        pointNumber: Int,
        rectF: RectF,
        textSize: Int,
        radius: Int
    ) {
        // A zero argument keeps the current text size and thresholds, and the same holds for the
        // radius below.
        if (textSize != 0) {
            this.textSize = textSize
            mTextPaint.textSize = textSize.toFloat()
            twoDigitWidth = mTextPaint.measureText("10").toInt()
            threeDigitWidth = mTextPaint.measureText("100").toInt()
            fourDigitWidth = mTextPaint.measureText("1000").toInt()
        }
        if (radius != 0) {
            mCornerRadius = radius
        }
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
            mTextPaint.textSize = textSize.toFloat()
            twoDigitWidth = mTextPaint.measureText("10").toInt()
            threeDigitWidth = mTextPaint.measureText("100").toInt()
            fourDigitWidth = mTextPaint.measureText("1000").toInt()
        }
        if (radius != 0) {
            mCornerRadius = radius
        }
        drawTextPointInRect(canvas, pointMode, pointText, rectF)
    }

    override fun getTextPointWidth(
        pointMode: Int,
        pointNumber: String
    ): Int {
        // Unknown modes report a width of 0, matching drawTextPointInRect, which draws nothing for
        // them.
        return when (pointMode) {
            3 -> getNumberBadgeWidth(pointNumber)
            2 -> getRangedBadgeWidth(pointNumber)
            1 -> mDotDiameter
            4 -> mDotDiameter
            else -> 0
        }
    }

    override fun drawTextPointInRect(
        canvas: Canvas,
        pointMode: Int,
        pointText: String,
        rectF: RectF
    ) {
        // Modes 2 and 3 share one drawing routine; they differ only in the sizes the getters
        // report.
        when (pointMode) {
            2, 3 -> {
                drawTextBadge(canvas, pointText, rectF)
            }
            1 -> {
                drawCircleBackground(canvas, rectF)
            }
            4 -> {
                drawRingBackground(canvas, rectF)
            }
            else -> {
            }
        }
    }

    override fun getNumberPointWidth(
        pointMode: Int,
        pointNumber: Int
    ): Int {
        // Zero maps to an empty string, which measures 0 px, so when twoDigitWidth is positive
        // mode 3 reports mNaviSmallWidth and mode 2 reports mSmallWidth.
        return if (pointNumber != 0) {
            getTextPointWidth(pointMode, pointNumber.toString())
        } else getTextPointWidth(pointMode, "")
    }

    override fun getTextPointHeight(
        pointMode: Int,
        pointNumber: String
    ): Int {
        return when (pointMode) {
            // divisor is an Int, so this is integer division; a medium width of 25 gives a height
            // of 12.
            3 -> mMediumWidth / divisor
            2 -> bgHeight
            1 -> mDotDiameter
            4 -> mDotDiameter
            else -> 0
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
        // 若rect不为null，则有数值出现变换动画
        if (rectF != null) {
            // The background is drawn once behind both numbers, and the rect is not shrunk to fit
            // either number.
            val path = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
            canvas.drawPath(path, mBgPaint)
            //透明度较高的先绘制，较低的绘制在上层
            if (fadeOutAlpha > fadeInAlpha) {
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
            } else {
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
            }
        }
    }

    override fun getNumberPointHeight(
        pointMode: Int,
        pointNumber: Int
    ): Int {
        return if (pointNumber != 0) {
            getTextPointHeight(pointMode, "$pointNumber")
        } else getTextPointHeight(pointMode, "")
    }

    /**
     *  绘制圆点背景
     */
    fun drawCircleBackground(canvas: Canvas, rectF: RectF) {
        // The circle fills the square at the rect's left end, with a diameter equal to the rect
        // height.
        val centerX = rectF.left + (rectF.bottom - rectF.top) / divisor
        val centerY = rectF.top + (rectF.bottom - rectF.top) / divisor
        val radius = (rectF.bottom - rectF.top) / divisor   // 半径
        canvas.drawCircle(centerX, centerY, radius, mBgPaint)
    }

    fun drawTextBadge(canvas: Canvas, number: String, rectF: RectF) {
        // Empty text returns before the background is drawn, so nothing at all appears.
        if (TextUtils.isEmpty(number)) return
        val textWidth = mTextPaint.measureText(number).toInt()
        val path: Path

        //当矩形区域内宽度小于2倍圆角半径时，背景为圆角。
        if (min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius * 2) {
            // For a 30 x 16 rect with mCornerRadius 10, the shorter side 16 is below 20, so the
            // radius becomes 8 and the ends are full semicircles.
            val radius = min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2
            path = NearRoundRectUtil.getInstance().getPath(rectF, radius.toFloat())
        } else {
            path = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(path, mBgPaint)
        // This resets the text paint to opaque, since drawNumber may have left a lower alpha on
        // the shared paint.
        mTextPaint.alpha = max(0, 255)
        if (textWidth < fourDigitWidth) {
            val fontMetrics = mTextPaint.fontMetricsInt
            // Unlike drawNumber, the text position is truncated to whole pixels.
            val textX = (rectF.left + (rectF.right - rectF.left - textWidth) / divisor).toInt().toFloat()
            val textY = ((rectF.top + rectF.bottom - fontMetrics.ascent - fontMetrics.descent) / divisor).toInt().toFloat()
            canvas.drawText(number, textX, textY, mTextPaint)
        } else {
            val cy = (rectF.top + rectF.bottom) / 2f
            val cx = (rectF.left + rectF.right) / 2f
            for (i in -1..1) {
                val ellipsisCx = cx + i * (mEllipsisDiameter + mEllipsisSpacing)
                canvas.drawCircle(
                    ellipsisCx,
                    cy,
                    mEllipsisDiameter / 2f,
                    mTextPaint
                )
            }
        }
    }

    companion object {
        /**
         * Because this is an Int, dividing a Float by it keeps the fraction, while dividing an Int
         * by it truncates.
         */
        private val divisor = 2
    }
}
