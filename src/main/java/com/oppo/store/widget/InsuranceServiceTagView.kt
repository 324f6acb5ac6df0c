/*
 * Draws one insurance option as a rounded pill holding an optional bold promote tag, the name, the
 * price and an optional struck-through original price, with a small rounded tag label overlapping
 * the pill's upper right edge. Setting data fills the text fields and invalidates. onMeasure then
 * measures each piece, shortens the name so the pill fits the screen width less 40dp, shortens the
 * tag text, and builds the rectangles and border path that both draw methods reuse. onDraw picks
 * the selected style (an outline ring) or the normal style (a filled pill with day or night
 * colours) from isSelected, which performClick toggles.
 */
package com.oppo.store.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.toColorInt
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.oppo.store.business.base.R
import com.oppo.store.protobuf.productdetail.InsuranceInfo

class InsuranceServiceTagView : View {
    private var promoteTag = ""
    private var name = ""
    private var price = ""
    private var originalPrice = ""
    private var tagText = ""

    /**
     * Total pill width, rebuilt in every onMeasure from the piece widths plus padding and gaps.
     */
    private var width = 0f
    private var promoteTagWidth = 0f
    private var nameWidth = 0f
    private var priceWidth = 0f
    private var originalPriceWidth = 0f
    private var tagWidth = 0f

    private val textPaint = TextPaint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val strikePaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val tagPaint = TextPaint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * Both sizes are read from the view's attributes in the constructor and stay 0 when the
     * attribute is absent.
     */
    private var textSize = 0f
    private var tagTextSize = 0f
    private var height = 0f
    private var tagHeight = 0f
    private var totalHeight = 0f

    private var tagRect = RectF()
    private var borderRect = RectF()
    private var tagLabelRect = RectF()

    private var outerPath = Path()
    private var innerPath = Path()

    /**
     * Dark mode is read once, on first use, and kept for the life of this view.
     */
    private val nightModeLazy = lazy { NearDarkModeUtil.isDarkModeEnabled(context) }

    private val selectedBgColor = "#F34141".toColorInt()
    private val selectedIdentityColor = "#F34141".toColorInt()
    private val selectedTextColor = "#F34141".toColorInt()
    private val selectedOriginalPriceColor = selectedTextColor.withAlpha(0.3f)
    private val selectedTagColor = "#F34141".toColorInt()
    private val selectedTagTextColor = Color.WHITE
    private val normalTagTextColor = "#F34141".toColorInt()

    var data: InsuranceInfo? = null
        set(value) {
            field = value
            // A null value keeps the previous texts on screen; the setter only invalidates, and
            // the widths, truncation and rectangles are recomputed in the next onMeasure.
            if (value == null) {
                return
            }
            name = value.name ?: ""
            promoteTag = value.promoteTag ?: ""
            price = String.format(
                context.getString(R.string.base_space_and_cny_and_price),
                DecimalFormatUtils.toPrice(value.promotedFee ?: 0.0)
            )
            // Reset first so that an earlier struck price does not remain when fee equals
            // promotedFee.
            originalPrice = ""
            if (value.fee != value.promotedFee) {
                originalPrice = String.format(
                    context.getString(R.string.base_space_and_cny_and_price),
                    DecimalFormatUtils.toPrice(value.fee ?: 0.0)
                )
            }
            tagText = value.tagDesc ?: ""
            invalidate()
        }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.InsuranceServiceTagView
        )

        textSize = typedArray.getDimension(
            R.styleable.InsuranceServiceTagView_insuranceServiceTagView_textSize,
            0f
        )
        strikePaint.textSize = textSize
        textPaint.textSize = textSize
        // Pill height is the text line height (descent minus ascent) plus 15dp.
        height = textPaint.run {
            fontMetrics.descent - fontMetrics.ascent + 15.dpToPx()
        }

        tagTextSize = typedArray.getDimension(
            R.styleable.InsuranceServiceTagView_insuranceServiceTagView_tagTextSize,
            0f
        )
        tagPaint.textSize = tagTextSize
        tagHeight = tagPaint.run {
            fontMetrics.descent - fontMetrics.ascent + 2.dpToPx()
        }
        // The strip above the pill is tagHeight * 4 / 13.35, so the tag label starts at the top
        // and runs down into the pill; a tagHeight of 26.7px, for example, leaves 8px above it.
        totalHeight = height + tagHeight * 4 / 13.35f

        typedArray.recycle()

        // The view copies its drawable state from its parent, so the parent's state changes also
        // reach drawableStateChanged.
        isDuplicateParentStateEnabled = true

        // From API 29 force dark is turned off for this view, leaving the colours to the
        // night-mode checks below.
        if (Build.VERSION.SDK_INT >= 29) {
            isForceDarkAllowed = false
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun drawableStateChanged() {
        invalidate()
    }

    /**
     * Offset from the vertical centre to a baseline that centres the glyph box: with ascent -30
     * and descent 8 it is 15 - 4 = 11, so a centre of 50 gives baseline 61 and the text spans 31
     * to 69.
     */
    fun Paint.getBaselineOffset(): Float {
        return (-fontMetrics.ascent / 2F - fontMetrics.descent / 2F)
    }

    private fun drawSelected(canvas: Canvas?) {
        // The 14dp left padding and each piece's width plus a 4dp gap are applied as canvas
        // translations, and restore undoes them before the tag label is drawn in unshifted
        // coordinates.
        canvas?.save()
        textPaint.color = selectedBgColor
        // outerPath is the pill minus a pill inset by 1dp, so filling it paints only a 1dp
        // outline.
        canvas?.drawPath(outerPath, textPaint)
        canvas?.translate(14.dpToPx(), 0f)
        val baseline = (tagRect.top + tagRect.bottom) / 2 + textPaint.getBaselineOffset()

        if (promoteTag.isNotEmpty()) {
            // 推内标签
            textPaint.color = selectedIdentityColor
            textPaint.typeface = Typeface.DEFAULT_BOLD
            canvas?.drawText(promoteTag, 0f, baseline, textPaint)
            canvas?.translate(promoteTagWidth + 4.dpToPx(), 0f)
        }

        // 服务名
        textPaint.color = selectedTextColor
        textPaint.typeface = Typeface.DEFAULT
        canvas?.drawText(name, 0f, baseline, textPaint)
        canvas?.translate(nameWidth + 4.dpToPx(), 0f)

        // 服务价格
        canvas?.drawText(price, 0f, baseline, textPaint)
        if (originalPrice.isNotEmpty()) {
            canvas?.translate(priceWidth + 4.dpToPx(), 0f)
            // 服务原价
            strikePaint.color = selectedOriginalPriceColor
            strikePaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            canvas?.drawText(originalPrice, 0f, baseline, strikePaint)
        }

        canvas?.restore()

        tagPaint.color = selectedTagColor
        // Corner radius is half the label height, so both ends of the label are fully rounded.
        canvas?.drawRoundRect(tagLabelRect, tagHeight / 2, tagHeight / 2, tagPaint)
        tagPaint.color = selectedTagTextColor
        val tagBaseline = (tagLabelRect.top + tagLabelRect.bottom) / 2 + tagPaint.getBaselineOffset()
        canvas?.drawText(
            tagText,
            tagLabelRect.left + 5.dpToPx(), tagBaseline, tagPaint
        )
    }

    private fun drawNormal(canvas: Canvas?) {
        canvas?.save()
        textPaint.color = getNormalBgColor()
        // The normal style fills the whole pill instead of drawing the outline ring.
        canvas?.drawRoundRect(tagRect, height / 2, height / 2, textPaint)
        canvas?.translate(14.dpToPx(), 0f)
        val baseline = (tagRect.top + tagRect.bottom) / 2 + textPaint.getBaselineOffset()

        if (promoteTag.isNotEmpty()) {
            // 推内标签
            textPaint.typeface = Typeface.DEFAULT_BOLD
            textPaint.color = getNormalIdentityColor()
            canvas?.drawText(promoteTag, 0f, baseline, textPaint)
            canvas?.translate(promoteTagWidth + 4.dpToPx(), 0f)
        }

        // 服务名
        textPaint.color = getNormalTextColor()
        textPaint.typeface = Typeface.DEFAULT
        canvas?.drawText(name, 0f, baseline, textPaint)
        canvas?.translate(nameWidth + 4.dpToPx(), 0f)

        // 服务价格
        canvas?.drawText(price, 0f, baseline, textPaint)
        if (originalPrice.isNotEmpty()) {
            canvas?.translate(priceWidth + 4.dpToPx(), 0f)
            // 服务原价
            strikePaint.color = getNormalOriginalPriceColor()
            strikePaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            canvas?.drawText(originalPrice, 0f, baseline, strikePaint)
        }

        canvas?.restore()

        tagPaint.color = getNormalTagColor()
        canvas?.drawRoundRect(tagLabelRect, tagHeight / 2, tagHeight / 2, tagPaint)
        tagPaint.color = normalTagTextColor
        // Unlike drawSelected, this tag baseline adds the paint's descent rather than
        // getBaselineOffset.
        val tagBaseline = (tagLabelRect.top + tagLabelRect.bottom) / 2 + tagPaint.descent()
        canvas?.drawText(
            tagText,
            tagLabelRect.left + 5.dpToPx(), tagBaseline, tagPaint
        )
    }

    private fun isNightMode(): Boolean {
        return nightModeLazy.value
    }

    private fun getNormalBgColor(): Int {
        return if (isNightMode()) {
            Color.WHITE.withAlpha(0.08f)
        } else {
            "#f6f6f6".toColorInt()
        }
    }

    private fun getNormalIdentityColor(): Int {
        return if (isNightMode()) {
            Color.WHITE
        } else {
            Color.BLACK
        }
    }

    private fun getNormalOriginalPriceColor(): Int {
        return if (isNightMode()) {
            Color.WHITE.withAlpha(0.3f)
        } else {
            Color.BLACK.withAlpha(0.3f)
        }
    }

    private fun getNormalTagColor(): Int {
        return if (isNightMode()) {
            "#6A5151".toColorInt()
        } else {
            "#FFE9E9".toColorInt()
        }
    }

    private fun getNormalTextColor(): Int {
        return if (isNightMode()) {
            Color.WHITE
        } else {
            Color.BLACK
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (isSelected) {
            drawSelected(canvas)
        } else {
            drawNormal(canvas)
        }
    }

    /**
     * Size comes only from the content; the parent's measure specs are not consulted.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 最大宽度
        val maxWidth = resources.displayMetrics.widthPixels - 40.dpToPx()
        promoteTagWidth = textPaint.measureText(promoteTag)
        nameWidth = textPaint.measureText(name)
        priceWidth = textPaint.measureText(price)
        originalPriceWidth = textPaint.measureText(originalPrice)

        // 计算服务名外其他内容的宽度
        width = promoteTagWidth + originalPriceWidth + priceWidth
        if (promoteTag.isNotEmpty()) {
            width += 4.dpToPx()
        }
        if (originalPrice.isNotEmpty()) {
            width += 4.dpToPx()
        }
        // 计算总宽度
        width += 28.dpToPx() // 计算两边空隙
        // Continuing the example on a 360px screen, maxWidth is 320; a 200px name would need 186 +
        // 200 + 4 = 390, so the name is ellipsized into 320 - 186 - 4 = 130px.
        if (maxWidth < width + nameWidth + 4.dpToPx()) {
            // 超过宽度，将文字截断
            val truncateWidth = maxWidth - width - 4.dpToPx()
            // name itself is replaced by the shortened text, so later measure passes start from it
            // until data is set again.
            name = TextUtils.ellipsize(name, textPaint, truncateWidth, TextUtils.TruncateAt.END).toString()
            nameWidth = textPaint.measureText(name)
            width += nameWidth + 4.dpToPx()
        } else {
            width += nameWidth + 4.dpToPx()
        }

        // Tag text is limited to the pill width less the label's 10dp horizontal padding.
        tagText = TextUtils.ellipsize(tagText, tagPaint, width - 10.dpToPx(), TextUtils.TruncateAt.END).toString()

        // 计算边框矩形范围
        tagRect.set(0f, totalHeight - height, width, totalHeight)
        borderRect.set(1.dpToPx(), totalHeight - height + 1.dpToPx(), width - 1.dpToPx(), totalHeight - 1.dpToPx())

        // 计算边框path
        outerPath.reset()
        innerPath.reset()
        outerPath.addRoundRect(tagRect, height / 2, height / 2, Path.Direction.CCW)
        innerPath.addRoundRect(borderRect, height / 2, height / 2, Path.Direction.CCW)
        // DIFFERENCE leaves only the ring between the two rounded rectangles, which drawSelected
        // fills.
        outerPath.op(innerPath, Path.Op.DIFFERENCE)

        // 计算标签
        if (tagText.isNotEmpty()) {
            tagWidth = tagPaint.measureText(tagText) + 10.dpToPx()
            // The label is right-aligned to the pill's end and spans tagHeight from the top; its
            // width adds 5dp on each side of the text, matching the 5dp offset used when drawing.
            tagLabelRect.set(width - tagWidth, 0F, width, tagHeight)
        }

        setMeasuredDimension(width.toInt(), totalHeight.toInt())
    }

    /**
     * Converts using the system display metrics rather than the metrics from the view's context.
     */
    fun Int.dpToPx(): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

    override fun performClick(): Boolean {
        // Toggling before super.performClick lets the click listener see the new selected state.
        isSelected = !isSelected
        return super.performClick()
    }

    var viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * On a plain View, findViewById matches only this view's own id, so any cached entry can only
     * be this view itself.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]

        if (view == null) {
            view = findViewById(viewId)

            if (view != null) {
                viewCache[viewId] = view
            }
        }

        return view
    }

    companion object {
        // Scales the color's existing alpha channel by the given factor
        private fun Int.withAlpha(alpha: Float): Int {
            val red = Color.red(this)
            val green = Color.green(this)
            val blue = Color.blue(this)
            // Example: Color.WHITE with 0.3 gives alpha 255 * 0.3 = 76.5, truncated to 76.
            return Color.argb((Color.alpha(this) * alpha).toInt(), red, green, blue)
        }
    }
}
