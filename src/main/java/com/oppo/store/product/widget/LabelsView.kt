/*
 * Setting labels rebuilds the children, one TextView per string. onMeasure and onLayout walk the
 * children in order with the same wrapping test: a label joins the current line if it fits after
 * wordSpacing, otherwise it starts a new line. Once maxLines lines are full, the rest are dropped.
 * onMeasure sizes the view from the widest line and the summed line heights, and onLayout places
 * each child at its measured size.
 */
package com.oppo.store.product.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

/**
 * 商详页的促销标签：把一组文字排成自动换行的标签，最多显示 maxLines 行（0 表示不限），
 * 点击标签回调 OnLabelClickListener（标签、文字、位置）。
 */
class LabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    fun interface OnLabelClickListener {
        fun onLabelClick(label: TextView?, data: Any?, position: Int)
    }

    private val density = context.resources.displayMetrics.density
    /**
     * 6dp is converted to pixels and truncated; at density 2.75 that is 16 px.
     */
    private val lineSpacing = (6 * density).toInt()
    private val wordSpacing = (6 * density).toInt()
    private var labelClickListener: OnLabelClickListener? = null

    /** 最多显示的行数，0 表示不限。 */
    var maxLines: Int = 0
        set(value) {
            field = value
            // Only a new measure is asked for; the existing label views are kept.
            requestLayout()
        }

    /** 标签文字；设置后重建所有标签。 */
    var labels: List<String>? = null
        set(value) {
            field = value
            removeAllViews()
            // A null list leaves the view empty. Each label keeps its index for the click
            // callback.
            value?.forEachIndexed { index, text -> addView(createLabel(text, index)) }
        }

    fun setOnLabelClickListener(listener: OnLabelClickListener?) {
        labelClickListener = listener
    }

    private fun createLabel(text: String, position: Int): TextView {
        return TextView(context).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER
            // At density 3 this gives 18 px of side padding and 6 px top and bottom.
            val h = (6 * density).toInt()
            val v = (2 * density).toInt()
            setPadding(h, v, h, v)
            // The listener is read at click time, so one set after the labels still applies, and a
            // null listener makes clicks do nothing.
            setOnClickListener { labelClickListener?.onLabelClick(this, text, position) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // In UNSPECIFIED mode the spec size may be 0, and then every label after the first wraps.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var totalHeight = 0
        var usedWidth = 0
        // lines starts at 1 because the first label always opens a line, even one wider than
        // maxWidth, since lineWidth is still 0.
        var lines = 1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            val h = child.measuredHeight
            // With maxWidth 200, wordSpacing 16 and labels 90 and 90 wide, 90+16+90=196 fits; a
            // third label 50 wide gives 196+16+50=262, so it wraps.
            if (lineWidth > 0 && lineWidth + wordSpacing + w > maxWidth) {
                // True only when a limit is set and already reached, because 0 matches no range.
                // The loop stops, so hidden labels add no height.
                if (maxLines in 1..lines) {
                    break
                }
                totalHeight += lineHeight + lineSpacing
                usedWidth = maxOf(usedWidth, lineWidth)
                lineWidth = w
                lineHeight = h
                lines++
            } else {
                lineWidth += if (lineWidth > 0) wordSpacing + w else w
                lineHeight = maxOf(lineHeight, h)
            }
        }
        // Closes the last line. With no children lineHeight is 0, so the height is padding only.
        totalHeight += lineHeight
        usedWidth = maxOf(usedWidth, lineWidth)
        val width = resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(totalHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        var lines = 1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val w = child.measuredWidth
            val h = child.measuredHeight
            // x - paddingLeft is the line's width plus one trailing wordSpacing, the same sum that
            // onMeasure tests.
            if (x > paddingLeft && x - paddingLeft + w > maxWidth) {
                if (maxLines in 1..lines) {
                    // Labels past the last allowed line are not shown.
                    for (j in i until childCount) getChildAt(j).layout(0, 0, 0, 0)
                    return
                }
                x = paddingLeft
                y += lineHeight + lineSpacing
                lineHeight = 0
                lines++
            }
            // Uses the sizes from onMeasure, so it relies on measure having run first.
            child.layout(x, y, x + w, y + h)
            x += w + wordSpacing
            lineHeight = maxOf(lineHeight, h)
        }
    }

    /**
     * Labels added without params get wrap_content, which measureChild then uses.
     */
    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
}
