/*
 * Draws one insurance service option as a pill: optional bold promo text, a description, the
 * price, a struck-through original price when it differs, and a small rounded badge overlapping
 * the pill's top right. Setting data fills the text fields. onMeasure then measures them, shortens
 * the description and badge text to fit, and builds the pill rect, the outline ring path and the
 * badge rect that both draw paths read. onDraw uses a brand-colored outline ring when checked and
 * a filled pill otherwise, moving a translated canvas cursor from left to right. Because onMeasure
 * replaces mainText and tagText with their shortened forms, a measure pass must come before new
 * data is drawn.
 */
package com.heytap.store.product.productdetail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Checkable
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.productdetail.data.ServicesSkuBean
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setForceDarkAllowedCompat

class InsuranceServiceTagView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet), Checkable {

    private var checked = false

    private var boldText = ""
    private var mainText = ""
    private var priceText = ""
    private var originalPrice = ""
    private var tagText = ""

    private val textPaint: TextPaint
    private val strikePaint: Paint
    private val tagPaint: TextPaint

    private var backgroundRect = RectF()
    private var innerRect = RectF()
    private var tagRect = RectF()
    private var outerPath = Path()
    private var innerPath = Path()

    /**
     * Evaluated once, on first use, so an instance keeps the night mode it saw then.
     */
    private val isNightMode by lazy { COUIDarkModeUtil.b(context) }

    private val selectedBgColor: Int
    private val selectedIdentityColor: Int
    private val selectedTextColor: Int
    private val selectedOriginalPriceColor: Int
    private val selectedTagColor: Int
    private val selectedTagTextColor: Int
    private val normalContainerColor: Int
    private val normalTagTextColor: Int

    private var textSize = 0F
    private var tagTextSize = 0F
    private var tagHeight = 0F
    private var tagTextHeight = 0F
    private var totalHeight = 0F
    private var totalWidth = 0F
    private var boldTextWidth = 0F
    private var mainTextWidth = 0F
    private var priceTextWidth = 0F
    private var originalPriceWidth = 0F
    private var tagWidth = 0F

    var data: ServicesSkuBean? = null
        set(value) {
            field = value
            // A null value only stores null: the old texts stay and no redraw is requested.
            if (value == null) return
            mainText = value.descriptionAlt
            priceText = "￥${DecimalFormatUtils.formatPriceTrimmed(value.promotedFeeAlt)}"
            originalPrice = ""
            // The original price is shown only when it differs from the promoted fee, and it
            // always starts with the currency sign that the draw code splits off.
            if (value.feeAlt != value.promotedFeeAlt) originalPrice =
                "￥${DecimalFormatUtils.formatPriceTrimmed(value.feeAlt)}"
            boldText = value.promoteTagAlt
            tagText = value.tagDescAlt
            invalidate()
        }

    init {
        textPaint = TextPaint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        strikePaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        tagPaint = TextPaint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        selectedBgColor = ContextCompat.getColor(context, R.color.oui_color_brand_normal)
        selectedIdentityColor = ContextCompat.getColor(context, R.color.oui_color_brand_normal)
        selectedTextColor = ContextCompat.getColor(context, R.color.oui_color_brand_normal)
        // This is the brand color at 30% of its alpha. An opaque color gives 255 × 0.3 = 76.5,
        // truncated to 76.
        selectedOriginalPriceColor = selectedTextColor.withAlpha(.3F)
        selectedTagColor = ContextCompat.getColor(context, R.color.oui_color_brand_normal)
        selectedTagTextColor = Color.WHITE

        // The unchecked pill fill comes from the global config keys, with translucent white or
        // black as the fallback, picked through pickByDarkMode.
        normalContainerColor = pickByDarkMode(
            context,
            ProductGlobalConfigViewModel.getColorWithDefault(
                context,
                "PF_PRODUCT_DETAIL_INSURANCE_SERVICE_TAG_CONTAINER_COLOR_NIGHT",
                Color.WHITE.withAlpha(0.08F)
            ),
            ProductGlobalConfigViewModel.getColorWithDefault(
                context,
                "PF_PRODUCT_DETAIL_INSURANCE_SERVICE_TAG_CONTAINER_COLOR",
                Color.BLACK.withAlpha(0.04F)
            )
        )
        normalTagTextColor = ContextCompat.getColor(context, R.color.oui_color_brand_normal)

        context.obtainStyledAttributes(
            attributeSet,
            com.heytap.store.product.R.styleable.InsuranceServiceTagView
        ).apply {
            textSize = getDimension(com.heytap.store.product.R.styleable.InsuranceServiceTagView_insuranceServiceTagView_textSize, 0F)
            strikePaint.textSize = textSize
            textPaint.textSize = textSize
            // The pill height is one line of main text plus 15dp of vertical room.
            tagHeight = textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent + dpToPx(15)
            tagTextSize = getDimension(com.heytap.store.product.R.styleable.InsuranceServiceTagView_insuranceServiceTagView_tagTextSize, 0F)
            tagPaint.textSize = tagTextSize
            tagTextHeight = tagPaint.fontMetrics.descent - tagPaint.fontMetrics.ascent + dpToPx(2)
            // The badge starts at y = 0 and the pill is pushed down by tagTextHeight × 4 / 13.35,
            // so the badge sits partly above the pill. For a 20px badge, the pill top lands at
            // about 5.99px.
            totalHeight = tagHeight + tagTextHeight * 4 / 13.35F
            recycle()
        }

        // The view takes pressed and similar states from its parent, which reaches
        // drawableStateChanged below and triggers a redraw.
        isDuplicateParentStateEnabled = true

        setForceDarkAllowedCompat(false)
    }

    override fun isChecked(): Boolean = checked

    private fun drawSelected(canvas: Canvas?) {
        // save/restore limits the cursor translations to the text row, so the badge below is drawn
        // at its absolute tagRect coordinates.
        canvas?.save()
        textPaint.color = selectedBgColor
        // outerPath is the thin ring left after onMeasure subtracts the inner rect, so this fills
        // only the outline.
        canvas?.drawPath(outerPath, textPaint)
        // This is 14dp of left padding, matching half of the 28dp that onMeasure adds to the
        // width.
        canvas?.translate(dpToPx(14), 0F)
        // Centers the text row inside the pill rather than the whole view, which also holds the
        // badge overhang.
        val baseline = (backgroundRect.top + backgroundRect.bottom) / 2f + baselineOffset(textPaint)
        if (boldText.isNotEmpty()) {
            textPaint.typeface = Typeface.DEFAULT_BOLD
            textPaint.color = selectedIdentityColor
            canvas?.drawText(boldText, 0F, baseline, textPaint)
            // Each segment moves the cursor by its measured width plus a 4dp gap, the same amounts
            // that onMeasure sums.
            canvas?.translate(boldTextWidth + dpToPx(4), 0F)
        }
        textPaint.typeface = Typeface.DEFAULT
        textPaint.color = selectedTextColor
        canvas?.drawText(mainText, 0F, baseline, textPaint)
        canvas?.translate(mainTextWidth + dpToPx(4), 0F)
        canvas?.drawText(priceText, 0F, baseline, textPaint)
        if (originalPrice.isNotEmpty()) {
            canvas?.translate(priceTextWidth + dpToPx(4), 0F)
            strikePaint.color = selectedOriginalPriceColor
            strikePaint.flags = Paint.ANTI_ALIAS_FLAG
            // The currency sign is drawn without the strike-through line
            canvas?.drawText(originalPrice.substring(0, 1), 0f, baseline, strikePaint)
            // Moves past the sign's own width so the struck digits follow it with no gap.
            canvas?.translate(strikePaint.measureText(originalPrice.substring(0, 1)), 0f)
            strikePaint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            canvas?.drawText(
                originalPrice.substring(1, originalPrice.length),
                0F,
                baseline,
                strikePaint
            )
        }
        canvas?.restore()

        tagPaint.color = selectedTagColor
        canvas?.drawRoundRect(tagRect, tagTextHeight / 2f, tagTextHeight / 2f, tagPaint)
        tagPaint.color = selectedTagTextColor
        // The text starts 5dp inside the badge, half of the 10dp padding added to tagWidth, and is
        // centered vertically in tagRect.
        canvas?.drawText(
            tagText,
            tagRect.left + dpToPx(5),
            (tagRect.top + tagRect.bottom) / 2f + baselineOffset(tagPaint),
            tagPaint
        )
    }

    private fun drawNormal(canvas: Canvas?) {
        canvas?.save()
        textPaint.color = normalContainerColor
        // The unchecked style fills the whole pill rect instead of the outline ring. The corner
        // radius is half the pill height, which gives round ends.
        canvas?.drawRoundRect(backgroundRect, tagHeight / 2f, tagHeight / 2f, textPaint)
        canvas?.translate(dpToPx(14), 0F)
        val baseline = (backgroundRect.top + backgroundRect.bottom) / 2f + baselineOffset(textPaint)
        if (boldText.isNotEmpty()) {
            textPaint.typeface = Typeface.DEFAULT_BOLD
            textPaint.color = getNormalIdentityColor()
            canvas?.drawText(boldText, 0F, baseline, textPaint)
            canvas?.translate(boldTextWidth + dpToPx(4), 0F)
        }
        textPaint.typeface = Typeface.DEFAULT
        textPaint.color = getNormalTextColor()
        canvas?.drawText(mainText, 0F, baseline, textPaint)
        canvas?.translate(mainTextWidth + dpToPx(4), 0F)
        canvas?.drawText(priceText, 0F, baseline, textPaint)
        if (originalPrice.isNotEmpty()) {
            canvas?.translate(priceTextWidth + dpToPx(4), 0F)
            strikePaint.color = getNormalOriginalPriceColor()
            strikePaint.flags = Paint.ANTI_ALIAS_FLAG
            canvas?.drawText(originalPrice.substring(0, 1), 0f, baseline, strikePaint)
            canvas?.translate(strikePaint.measureText(originalPrice.substring(0, 1)), 0f)
            strikePaint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            canvas?.drawText(
                originalPrice.substring(1, originalPrice.length),
                0F,
                baseline,
                strikePaint
            )
        }
        canvas?.restore()

        tagPaint.color = getNormalTagColor()
        canvas?.drawRoundRect(tagRect, tagTextHeight / 2f, tagTextHeight / 2f, tagPaint)
        tagPaint.color = normalTagTextColor
        canvas?.drawText(
            tagText,
            tagRect.left + dpToPx(5),
            (tagRect.top + tagRect.bottom) / 2f + baselineOffset(tagPaint),
            tagPaint
        )
    }

    // Offset from the vertical center to the text baseline
    private fun baselineOffset(paint: Paint): Float {
        // Adding this to a center y puts the glyphs' middle there. With ascent -30 and descent 8,
        // the offset is 15 - 4 = 11, so the baseline sits 11px below center.
        return (-paint.fontMetrics.ascent) / 2 - paint.fontMetrics.descent / 2
    }

    private fun dpToPx(dp: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics
    )

    @SuppressLint("MissingSuperCall")
    override fun drawableStateChanged() {
        invalidate()
    }

    override fun setChecked(value: Boolean) {
        if (checked == value) {
            return
        }
        checked = value
        invalidate()
    }

    override fun toggle() {
        checked = !checked
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width cap is the screen width minus 40dp. The incoming measure specs are not
        // consulted, and the final size comes from setMeasuredDimension.
        val maxWidth = resources.displayMetrics.widthPixels - dpToPx(40)
        boldTextWidth = textPaint.measureText(boldText)
        mainTextWidth = textPaint.measureText(mainText)
        priceTextWidth = textPaint.measureText(priceText)
        originalPriceWidth = textPaint.measureText(originalPrice)
        // Everything except the description is summed first, so the room left for it can be
        // computed.
        totalWidth = boldTextWidth + originalPriceWidth + priceTextWidth
        if (boldText.isNotEmpty()) {
            totalWidth += dpToPx(4)
        }
        if (originalPrice.isNotEmpty()) {
            totalWidth += dpToPx(4)
        }
        totalWidth += dpToPx(28)
        if (maxWidth < totalWidth + mainTextWidth + dpToPx(4)) {
            // Example: with maxWidth 1000px, other parts at 700px and 4dp = 12px, the description
            // gets 288px and is cut with a trailing ellipsis.
            val ellipsizeWidth = maxWidth - totalWidth - dpToPx(4)
            // The shortened string replaces mainText, so later passes start from it, not the full
            // description, until data is set again.
            mainText = TextUtils.ellipsize(mainText, textPaint, ellipsizeWidth, TextUtils.TruncateAt.END).toString()
            mainTextWidth = textPaint.measureText(mainText)
            totalWidth += mainTextWidth + dpToPx(4)
        } else {
            totalWidth += mainTextWidth + dpToPx(4)
        }
        // Badge text is held to the pill width minus the badge's 10dp padding, which keeps the
        // badge within the pill's width.
        tagText = TextUtils.ellipsize(
            tagText,
            tagPaint,
            totalWidth - dpToPx(10),
            TextUtils.TruncateAt.END
        ).toString()
        // The pill spans the full width, sits below the badge overhang and ends 1dp above the
        // view's bottom.
        backgroundRect.set(
            0F,
            totalHeight - tagHeight,
            totalWidth,
            totalHeight - dpToPx(1)
        )
        // The inner rect is inset 1dp from the pill on every side. It only defines the hole that
        // makes the checked outline 1dp thick.
        innerRect.set(
            dpToPx(1),
            totalHeight - tagHeight + dpToPx(1),
            totalWidth - dpToPx(1),
            totalHeight - dpToPx(2)
        )
        // The paths are reset because onMeasure can run many times and addRoundRect appends to a
        // path.
        outerPath.reset()
        innerPath.reset()
        outerPath.addRoundRect(backgroundRect, tagHeight / 2f, tagHeight / 2f, Path.Direction.CCW)
        innerPath.addRoundRect(innerRect, tagHeight / 2f, tagHeight / 2f, Path.Direction.CCW)
        // Leaves only the outline ring between the outer and inner rounded rects
        outerPath.op(innerPath, Path.Op.DIFFERENCE)
        // tagRect is only updated when there is badge text to show.
        if (tagText.isNotEmpty()) {
            tagWidth = tagPaint.measureText(tagText) + dpToPx(10)
            tagRect.set(totalWidth - tagWidth, 0F, totalWidth, tagTextHeight)
        }
        setMeasuredDimension(totalWidth.toInt(), totalHeight.toInt())
    }

    override fun onDraw(canvas: Canvas?) {
        if (checked) drawSelected(canvas) else drawNormal(canvas)
    }

    /**
     * Unchecked text colors are plain white or black depending on night mode, and the badge fill
     * uses fixed night and day values.
     */
    private fun getNormalIdentityColor() = if (isNightMode) Color.WHITE else Color.BLACK
    private fun getNormalOriginalPriceColor() =
        (if (isNightMode) Color.WHITE else Color.BLACK).withAlpha(.3F)

    private fun getNormalTagColor() = Color.parseColor(if (isNightMode) "#6A5151" else "#FFE9E9")
    private fun getNormalTextColor() = if (isNightMode) Color.WHITE else Color.BLACK

    companion object {
        // Scales the alpha channel of the color by [percentage]
        private fun Int.withAlpha(percentage: Float): Int {
            val r = Color.red(this)
            val g = Color.green(this)
            val b = Color.blue(this)
            // The scaled alpha is truncated by toInt, while red, green and blue are kept
            // unchanged.
            val a = (Color.alpha(this) * percentage).toInt()
            return Color.argb(
                a,
                r,
                g,
                b
            )
        }
    }
}
