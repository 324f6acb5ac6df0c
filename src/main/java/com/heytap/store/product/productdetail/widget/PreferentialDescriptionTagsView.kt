/*
 * Draws a list of tags as rounded chips in at most two rows, each chip holding its text and, for
 * time-gift tags, a small icon before the text. onMeasure sums the chip widths to choose a height
 * of one row (20dp) or two rows (46dp), and it stores the width it is given in availableWidth.
 * onDraw reads that width and lays the tags out again on every draw. It fills row one first and
 * then row two, and it reports the tags it actually drew through realTagsListener. onDraw
 * therefore depends on a measure pass having set availableWidth.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.productdetail.data.newdata.Tag
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.makeArgb
import com.heytap.store.product.productdetail.utils.setForceDarkAllowedCompat

class PreferentialDescriptionTagsView : View {
    private val paint = TextPaint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        // The size is 11 times the system display density, so the user's font-scale setting does
        // not change it.
        textSize = 11 * Resources.getSystem().displayMetrics.density
    }

    private val textColor by lazy {
        ProductGlobalConfigViewModel.getColorWithDefault(
            context,
            "PF_PRODUCT_DETAIL_PREFERENTIAL_DESCRIPTION_TAGS_TEXT_COLOR",
            Color.parseColor("#EC3E50")
        )
    }

    /**
     * Because this is lazy, the colour is chosen once, on first use, and is not picked again if
     * the dark mode changes while the view exists. Both default colours are the same ARGB value;
     * only the configured night and day keys can make them differ.
     */
    private val bgColor by lazy {
        val colorNotDarkString = makeArgb(243, 65, 65, 0.05)
        val colorDarkString = makeArgb(243, 65, 65, 0.05)
        context.pickByDarkMode(
            ProductGlobalConfigViewModel.getColorWithDefault(
                context,
                "PF_PRODUCT_DETAIL_PREFERENTIAL_DESCRIPTION_TAGS_BG_COLOR_NIGHT",
                colorDarkString
            ),
            ProductGlobalConfigViewModel.getColorWithDefault(
                context,
                "PF_PRODUCT_DETAIL_PREFERENTIAL_DESCRIPTION_TAGS_BG_COLOR",
                colorNotDarkString
            )
        )
    }

    /**
     * The X fields give the left edge of the next chip in each row. The Width fields give the
     * space still free in that row. onDraw resets all four before each layout pass.
     */
    private var rowOneX = 0f
    private var rowTwoX = 0f
    private var rowOneWidth = 0f
    private var rowTwoWidth = 0f
    private var availableWidth = 0
    /**
     * These lists are rebuilt on every draw and hold only the tags that fit, split by row.
     */
    private val topRowTags = mutableListOf<Tag>()
    private val bottomRowTags = mutableListOf<Tag>()
    private val tagWidth = SizeUtils.dp2px(16f)
    private val tagHeight = SizeUtils.dp2px(16f)
    private val tagIconGap = SizeUtils.dp2px(2)
    private val TIME_GIFTS_TYPE = "time_gifts"

    //    获取实际展示的标签内容
    var realTagsListener: ((List<Tag>) -> Unit) = {

    }
    /**
     * Setting the list asks for both a new measure and a redraw, because the row count and the
     * height can change.
     */
    var list: List<Tag>? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    init {
        setForceDarkAllowedCompat(false)
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * srcRect takes the top-left tagWidth by tagHeight pixels of the bitmap. destRect is reused
     * for every icon draw, so drawing allocates no new rectangle.
     */
    val srcRect = Rect(0, 0, tagWidth, tagHeight)
    val destRect = Rect()
    private val timeGiftBitmap: Bitmap = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.pf_product_product_preferential_description_tags_time_gift
    )

    /**
     * Places the icon with its top-left corner at (x, y) and scales it into a tagWidth by
     * tagHeight box.
     */
    private fun drawTimeGift(x: Float, canvas: Canvas?, y: Int) {
        //left top
        destRect.left = x.toInt()
        destRect.top = y
        //width height
        destRect.right = destRect.left + tagWidth
        destRect.bottom = destRect.top + tagHeight
        canvas?.drawBitmap(timeGiftBitmap, srcRect, destRect, paint)
    }

    /**
     * Returns half of (ascent height minus descent), which is the offset from a row's centre line
     * down to the baseline that centres the text vertically. For example, an ascent of -10 and a
     * descent of 3 give 3.5.
     */
    private fun computeTextBaseline(textPaint: Paint): Float {
        val top = -textPaint.fontMetrics.ascent
        val bottom = textPaint.fontMetrics.descent
        return top / 2 - bottom / 2
    }

    private fun getRealTagList(): ArrayList<Tag> {
        val tags = ArrayList<Tag>()
        tags.addAll(topRowTags)
        tags.addAll(bottomRowTags)
        return tags
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        topRowTags.clear()
        bottomRowTags.clear()
        list?.let {
            if (it.isEmpty()) {
                return
            }
            rowOneX = 0f
            rowTwoX = 0f
            rowOneWidth = availableWidth.toFloat()
            rowTwoWidth = availableWidth.toFloat()
            for (index in it.indices) {
                val tag = it[index]
                // A tag with null text still gets a chip made only of padding.
                var text = tag.tag ?: ""
                val iconWidth = if (TIME_GIFTS_TYPE == tag.type) (tagWidth + tagIconGap) else 0
                // Chip width is the text width plus 12dp of padding (6dp on each side) plus the
                // icon slot. For example, at density 3 with 40px of text and a time-gift icon, the
                // width is 40 + 36 + 48 + 6 = 130px.
                var stringWidth = paint.measureText(text) + SizeUtils.dp2px(12f) + iconWidth
                // Only the two gift types are shortened to fit a full row. Any other tag wider
                // than availableWidth fits neither row and is skipped.
                if (stringWidth > availableWidth && (tag.type == "gifts" || tag.type == TIME_GIFTS_TYPE)) {
                    text = TextUtils.ellipsize(
                        text,
                        paint,
                        availableWidth.toFloat() - SizeUtils.dp2px(12f) - iconWidth,
                        TextUtils.TruncateAt.END
                    ).toString()
                    stringWidth = paint.measureText(text) + SizeUtils.dp2px(12f) + iconWidth
                }
                // Each tag goes into row one if it fits there, otherwise into row two. After a
                // wide tag drops to row two, a later, narrower tag can still fill the gap left in
                // row one.
                if (rowOneWidth >= stringWidth) {
                    topRowTags.add(tag)
                    paint.color = bgColor
//                    text背景
                    canvas?.drawRoundRect(
                        rowOneX,
                        0f,
                        rowOneX + stringWidth,
                        20f * Resources.getSystem().displayMetrics.density,
                        4f * Resources.getSystem().displayMetrics.density,
                        4f * Resources.getSystem().displayMetrics.density,
                        paint
                    )
                    // The row-one chip spans 0 to 20dp, so its centre line is at 10dp.
                    var baselineOne = SizeUtils.dp2px(10) + computeTextBaseline(paint)
                    var startX = rowOneX + 6f * Resources.getSystem().displayMetrics.density
//                    margin-left 6
                    paint.color = textColor
                    if (TIME_GIFTS_TYPE == tag.type) {
                        // Placing the icon's top at 2dp centres the 16dp icon inside the 20dp
                        // chip.
                        drawTimeGift(startX, canvas, SizeUtils.dp2px(2))
                        startX += tagWidth + tagIconGap
                    }
                    canvas?.drawText(
                        text,
                        startX,
                        baselineOne,
                        paint
                    )
                    rowOneX += stringWidth + SizeUtils.dp2px(6f)
                    // The free space shrinks by the chip width plus the 6dp gap that follows it.
                    rowOneWidth = rowOneWidth - stringWidth - SizeUtils.dp2px(6f)
                } else if (rowTwoWidth >= stringWidth) {
                    bottomRowTags.add(tag)
                    paint.color = bgColor
                    // Row two spans 26 to 46dp, which leaves a 6dp gap under row one. Its centre
                    // is at 36dp and its icon top is at 28dp.
                    canvas?.drawRoundRect(
                        rowTwoX,
                        26f * Resources.getSystem().displayMetrics.density,
                        rowTwoX + stringWidth,
                        46f * Resources.getSystem().displayMetrics.density,
                        4f * Resources.getSystem().displayMetrics.density,
                        4f * Resources.getSystem().displayMetrics.density,
                        paint
                    )
                    var baselineTwo = SizeUtils.dp2px(36) + computeTextBaseline(paint)
                    var startX = rowTwoX + 6f * Resources.getSystem().displayMetrics.density
                    paint.color = textColor
                    if (TIME_GIFTS_TYPE == tag.type) {
                        drawTimeGift(startX, canvas, SizeUtils.dp2px(28))
                        startX += tagWidth + tagIconGap
                    }
                    canvas?.drawText(
                        text,
                        startX,
                        baselineTwo,
                        paint
                    )
                    rowTwoX += stringWidth + SizeUtils.dp2px(6f)
                    rowTwoWidth = rowTwoWidth - stringWidth - SizeUtils.dp2px(6f)
                }
                // This runs inside the loop. On each draw the listener is called once per list
                // item, including skipped ones, each time with the placed tags accumulated so far.
                realTagsListener.invoke(getRealTagList())
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size part of the spec is stored; onDraw uses it as the width of each row.
        availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        var totalWidth = 0f
        list?.forEachIndexed { index, tag ->
//            textWidth + margin-left 6 + padding-x 12
            val iconWidth = if (TIME_GIFTS_TYPE == tag.type) (tagWidth + tagIconGap) else 0
            // The estimate uses the full text width before any ellipsis is applied, plus 12dp of
            // padding, plus 6dp between chips.
            totalWidth += paint.measureText(tag.tag ?: "") + SizeUtils.dp2px(12) + iconWidth
            if (index != 0) {
                totalWidth += SizeUtils.dp2px(6)
            }
        }
        val height = SizeUtils.dp2px(20)
        // A single tag always gets one row, because a gift tag is shortened and any other tag that
        // is too wide is not drawn. Two or more tags whose total is wider than the view get two
        // rows.
        val measuredHeight = if (totalWidth > availableWidth && (list?.size ?: 0) > 1) {
            SizeUtils.dp2px(46)
        } else {
            height
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, measuredHeight)
    }
}
