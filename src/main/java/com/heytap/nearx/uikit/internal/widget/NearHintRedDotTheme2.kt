/*
 * Draws a red hint badge, which is either a filled dot, a dot inset by the stroke width, or a
 * rounded number badge, and reports its size for a host view. initAttributes must run first: it
 * reads colors and dimensions, builds the two paints, and measures "10", "100" and "1000" at the
 * current text size. Those three widths drive both sizing and drawing, where four or more digits
 * become a three-dot ellipsis. The style-taking draw calls can replace the text size and corner
 * radius for every later call, and drawFadeAnimation cross-fades two numbers over one background.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.TypedArray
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
 * Point modes: 1 = dot, 2 = number, 3 = navigation number, 4 = dot drawn inside the stroke width.
 */
class NearHintRedDotTheme2 : NearHintRedDotDelegate {
    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint
    private lateinit var path: Path

    /**
     * Pixel widths of "10", "100" and "1000" at the current text size. Number strings are sorted
     * into tiers by comparing their measured width against these, not by their length.
     */
    private var twoDigitWidth = 0
    private var threeDigitWidth = 0
    private var fourDigitWidth = 0

    /**
     * Reading any notNull delegate before initAttributes assigns it throws IllegalStateException.
     */
    private var mBgColor by Delegates.notNull<Int>()
    private var mTextColor by Delegates.notNull<Int>()
    private var textSize = 0
    private var mSmallWidth by Delegates.notNull<Int>()
    private var mMediumWidth by Delegates.notNull<Int>()
    private var mLargeWidth by Delegates.notNull<Int>()
    private var mNaviSmallWidth by Delegates.notNull<Int>()
    private var bgHeight by Delegates.notNull<Int>()

    private var cornerRadius = 0

    private var mDotDiameter by Delegates.notNull<Int>()
    private var mDotCornerRadius by Delegates.notNull<Int>()
    private var mEllipsisDiameter by Delegates.notNull<Int>()
    private var mEllipsisSpacing by Delegates.notNull<Int>()
    private var strokeWidth = 0
    private val maxAlpha = 255

    override fun initAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {
        // Attributes missing from the style read as 0, so an unset color is fully transparent.
        val attributes: TypedArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
        mBgColor = attributes.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = attributes.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        textSize = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        cornerRadius = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        // The TypedArray is recycled here, so the reads that follow come from context resources
        // instead.
        attributes.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint().apply {
            isAntiAlias = true
        }
        mTextPaint.color = mTextColor
        mTextPaint.textSize = textSize.toFloat()
        val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = typeface
        mBgPaint = Paint().apply {
            isAntiAlias = true
        }
        mBgPaint.color = mBgColor

        // Measured only after size and typeface are set, so the thresholds match the text that is
        // actually drawn.
        twoDigitWidth = mTextPaint.measureText("10").toInt()
        threeDigitWidth = mTextPaint.measureText("100").toInt()
        fourDigitWidth = mTextPaint.measureText("1000").toInt()
    }

    /**
     * The radius is half the height, and the circle sits at the left end of the rect. For example,
     * a 20x10 rect at the origin gives a circle at (5,5) with radius 5.
     */
    fun drawDot(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2
        val cx = rectF.left + radius
        val cy = rectF.top + radius
        canvas.drawCircle(cx, cy, radius, mBgPaint)
    }

    private fun drawInnerCircle(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2
        val cx = rectF.left + radius
        val cy = rectF.top + radius
        // The same circle as drawDot, shrunk by strokeWidth. A 10px-high rect with a stroke width
        // of 2 draws radius 3.
        canvas.drawCircle(cx, cy, radius - strokeWidth, mBgPaint)
    }

    private fun drawNumber(canvas: Canvas, number: Int, textPaintAlpha: Int, rectF: RectF) {
        // Zero or a negative number draws nothing, so fading to 0 leaves only the background.
        if (number <= 0) {
            return
        }

        val num = number.toString()
        val numWidth = mTextPaint.measureText(num).toInt()
        // Alpha is clamped to 0..255 on the shared text paint and stays set for later draws until
        // drawNumberBadge restores 255.
        mTextPaint.alpha = max(0, min(maxAlpha, textPaintAlpha))

        // Up to three digits are drawn as text, and wider numbers become an ellipsis. The
        // thresholds are measured at the current text size.
        if (numWidth < fourDigitWidth) {
            val metrics = mTextPaint.fontMetricsInt
            // Centers the text horizontally. For example, a rect from 0 to 40 with text 14 wide
            // starts the text at 13.
            val left = rectF.left + (rectF.right - rectF.left - numWidth) / centerDivisor
            // Ascent is negative, so this baseline puts the glyphs' vertical middle at the rect's
            // center. For example, top 0, bottom 20, ascent -15 and descent 4 give (20+15-4)/2 =
            // 15.5.
            val top = (rectF.top + rectF.bottom - metrics.ascent - metrics.descent) / centerDivisor
            canvas.drawText(num, left, top, mTextPaint)
        } else {
            val dotterCenterX = (rectF.left + rectF.right) / 2f
            val dotterCenterY = (rectF.top + rectF.bottom) / 2f
            // Three circles step by diameter plus spacing around the center. Diameter 4 and
            // spacing 2 give centers at cx-6, cx and cx+6. They use the text paint, so they take
            // the text color and alpha.
            for (index in -1..1) {
                canvas.drawCircle(
                        dotterCenterX + (mEllipsisDiameter + mEllipsisSpacing) * index,
                        dotterCenterY,
                        mEllipsisDiameter / 2f,
                        mTextPaint
                )
            }
        }
    }

    fun drawNumberBadge(canvas: Canvas, number: String, rectF: RectF) {
        if (TextUtils.isEmpty(number)) {
            return
        }
        val numWidth = mTextPaint.measureText(number).toInt()
        val path: Path
        // When the shorter side is under twice the corner radius, the radius is cut to half that
        // side. For example, a 30x16 rect with radius 10 uses radius 8.
        if (min(rectF.right - rectF.left, rectF.bottom - rectF.top) < cornerRadius * 2) {
            val cornerRadius: Int = min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2
            path = NearRoundRectUtil.getInstance().getPath(rectF, cornerRadius.toFloat())
        } else {
            path = NearRoundRectUtil.getInstance().getPath(rectF, cornerRadius.toFloat())
        }
        canvas.drawPath(path, mBgPaint)
        // Resets the alpha that drawNumber may have lowered, so the badge text is always drawn
        // opaque.
        mTextPaint.alpha = max(0, maxAlpha)

        if (numWidth < fourDigitWidth) {
            val metrics = mTextPaint.fontMetricsInt
            val left = rectF.left
            // Unlike drawNumber, the baseline and left edge are truncated to whole pixels. For
            // example, (31)/2 gives 15.
            val top = (rectF.top + rectF.bottom - metrics.ascent - metrics.descent).toInt() / centerDivisor
            canvas.drawText(number, (left + (rectF.right - rectF.left - numWidth) / centerDivisor).toInt().toFloat(), top.toFloat(), mTextPaint)
        } else {
            val dotterCenterX = (rectF.left + rectF.right) / 2f
            val dotterCenterY = (rectF.top + rectF.bottom) / 2f
            for (index in -1..1) {
                canvas.drawCircle(
                        dotterCenterX + (mEllipsisDiameter + mEllipsisSpacing) * index,
                        dotterCenterY,
                        mEllipsisDiameter / 2f,
                        mTextPaint
                )
            }
        }
    }

    override fun drawPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF) {
        // A zero count draws nothing, while other values are drawn as their decimal string.
        if (pointNumber == 0) {
            return
        }
        drawTextPointInRect(canvas, pointMode, pointNumber.toString(), rectF)
    }

    override fun drawTextPointWithStyle(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF, textSize: Int, radius: Int) {
        // A text size or radius of 0 keeps the current value. A non-zero value persists into later
        // draws and size queries, and the thresholds are re-measured so the width tiers follow the
        // new size.
        if (textSize != 0) {
            this.textSize = textSize
            this.mTextPaint.textSize = this.textSize.toFloat()
            twoDigitWidth = mTextPaint.measureText("10").toInt()
            threeDigitWidth = mTextPaint.measureText("100").toInt()
            fourDigitWidth = mTextPaint.measureText("1000").toInt()
        }
        if (radius != 0) {
            this.cornerRadius = radius
        }
        drawTextPointInRect(canvas, pointMode, pointText, rectF)
    }

    override fun drawTextPointInRect(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF) {
        // Modes 2 and 3 draw the same badge and differ only in the size the getters report. Any
        // other mode draws nothing.
        when (pointMode) {
            2, 3 -> {
                drawNumberBadge(canvas, pointText, rectF)
            }
            1 -> {
                drawDot(canvas, rectF)
            }
            4 -> {
                drawInnerCircle(canvas, rectF)
            }
        }
    }

    /**
     * Takes the same override path as drawTextPointWithStyle, but goes through drawPoint, so a
     * zero count skips drawing.
     */
    override fun drawNumberPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF, textSize: Int, radius: Int) {
        if (textSize != 0) {
            this.textSize = textSize
            this.mTextPaint.textSize = this.textSize.toFloat()
            twoDigitWidth = mTextPaint.measureText("10").toInt()
            threeDigitWidth = mTextPaint.measureText("100").toInt()
            fourDigitWidth = mTextPaint.measureText("1000").toInt()
        }
        if (radius != 0) {
            this.cornerRadius = radius
        }
        drawPoint(canvas, pointMode, pointNumber, rectF)
    }

    /**
     * A null rect draws nothing, and the background radius is not clamped here. The higher-alpha
     * number is drawn first and the fainter one on top. For example, fade-out 200 and fade-in 55
     * puts the new number over the old. On a tie, the fade-out number is drawn last.
     */
    override fun drawFadeAnimation(canvas: Canvas, fadeOutNum: Int, fadeOutAlpha: Int, fadeInNum: Int, fadeInAlpha: Int, rectF: RectF?) {
        rectF?.let {
            val fadePath = NearRoundRectUtil.getInstance()
                .getPath(it, cornerRadius.toFloat())
            canvas.drawPath(fadePath, mBgPaint)
            if (fadeOutAlpha > fadeInAlpha) {
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, it)
                drawNumber(canvas, fadeInNum, fadeInAlpha, it)
            } else {
                drawNumber(canvas, fadeInNum, fadeInAlpha, it)
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, it)
            }
        }
    }

    /**
     * Both dot modes report the fixed diameter, modes 2 and 3 use width tiers, and any unknown
     * mode reports 0.
     */
    override fun getTextPointWidth(pointMode: Int, pointNumber: String): Int {
        return when (pointMode) {
            1 -> mDotDiameter
            4 -> mDotDiameter
            2 -> {
                getWidthForNumber(pointNumber)
            }
            3 -> {
                getBadgeWidth(pointNumber)
            }
            else -> 0
        }
    }

    override fun getNumberPointHeight(pointMode: Int, pointNumber: Int): Int {
        // Zero becomes an empty string, which measures 0 and so lands in the smallest tier.
        return if (pointNumber != 0) {
            getTextPointHeight(pointMode, pointNumber.toString())
        } else {
            getTextPointHeight(pointMode, "")
        }
    }

    override fun getTextPointHeight(pointMode: Int, pointNumber: String): Int {
        return when (pointMode) {
            1 -> mDotDiameter
            4 -> mDotDiameter
            2 -> bgHeight
            // The mode 3 height is half the medium width, whatever the number.
            3 -> mMediumWidth / centerDivisor

            else -> 0
        }
    }

    /**
     * Chooses a tier by pixel width. A string narrower than "10" gets the small width, one
     * narrower than "100" the medium, and one narrower than "1000" the large. Anything wider falls
     * back to medium, because it is drawn as the ellipsis.
     */
    private fun getWidthForNumber(pointNumber: String): Int {
        val numWidth = mTextPaint.measureText(pointNumber).toInt()
        return when {
            numWidth < twoDigitWidth -> mSmallWidth
            numWidth < threeDigitWidth -> mMediumWidth
            numWidth < fourDigitWidth -> mLargeWidth
            else -> mMediumWidth
        }
    }

    override fun getNumberPointWidth(pointMode: Int, pointNumber: Int): Int {
        return if (pointNumber != 0) {
            getTextPointWidth(pointMode, pointNumber.toString())
        } else {
            getTextPointWidth(pointMode, "")
        }
    }

    /**
     * The navigation tiers are one step smaller: narrower than "10" gives the navigation small
     * width, narrower than "100" gives small, and anything else gives medium.
     */
    private fun getBadgeWidth(pointNumber: String): Int {
        val numWidth = mTextPaint.measureText(pointNumber).toInt()

        return when {
            numWidth < twoDigitWidth -> mNaviSmallWidth
            numWidth < threeDigitWidth -> mSmallWidth
            else -> mMediumWidth
        }
    }

    companion object {
        /**
         * Halves extents to center text and ellipses, and to derive the mode 3 height.
         */
        private const val centerDivisor = 2
    }
}
