/*
 * Lays out labels left to right in one row with a fixed gap and hides any label that would
 * overflow the available width. Labels arrive either as ready views (addLabel, setLabelViews) or
 * as type/text pairs (setLabels), where one TextView per type is built through
 * DiscountLabelFactory and cached for reuse. onMeasure decides each label's visibility and fills
 * labelRects with positions. onLayout only places children from those rects, so a measure pass
 * must come before layout.
 */
package com.heytap.store.content.widget.old

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IntDef
import com.heytap.store.base.core.util.DisplayUtil

/**
 * Displays labels in a single row; labels that don't fit are hidden
 */
class DiscountLabelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Holds one rect per child, indexed like the children, and is rebuilt whenever the child count
     * changes; a zero rect marks a hidden label.
     */
    private var labelRects: Array<Rect>? = null
    /**
     * Caches label views keyed by label type across setLabels calls; entries are only added, so at
     * most one view exists per type.
     */
    private val labelViews = mutableMapOf<Int, TextView>()

    companion object {

        const val LABEL_TYPE_NEW_ARRIVAL = 0
        const val LABEL_TYPE_BLUE_STROKE = 1
        const val LABEL_TYPE_RED_STROKE = 2
        const val LABEL_TYPE_JUAN = 3
        const val LABEL_TYPE_RED_FILLET = 4
        const val LABEL_TYPE_RED_STROKE_FILLET = 5
        const val LABEL_TYPE_VIP = 6
        const val LABEL_TYPE_INVENTORY = 100
        const val LABEL_TYPE_LIVE_SELL_POINT = 101

        // Gap in pixels added after each visible label.
        private val ITEM_SPACING = DisplayUtil.dip2px(4f)

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(
            LABEL_TYPE_NEW_ARRIVAL,
            LABEL_TYPE_BLUE_STROKE,
            LABEL_TYPE_RED_STROKE,
            LABEL_TYPE_JUAN,
            LABEL_TYPE_RED_FILLET,
            LABEL_TYPE_RED_STROKE_FILLET,
            LABEL_TYPE_VIP,
            LABEL_TYPE_INVENTORY,
            LABEL_TYPE_LIVE_SELL_POINT)
        // Checks Int arguments against the listed types at lint time only; at runtime any Int
        // passes.
        annotation class LabelType
    }

    private fun createLabelView(@LabelType type: Int): TextView {
        // Unknown types fall back to the red-stroke label.
        return when (type) {
            LABEL_TYPE_NEW_ARRIVAL -> DiscountLabelFactory.createNewArrivalLabel(context)
            LABEL_TYPE_BLUE_STROKE -> DiscountLabelFactory.createBlueStrokeLabel(context)
            LABEL_TYPE_RED_STROKE -> DiscountLabelFactory.createRedStrokeLabel(context)
            LABEL_TYPE_JUAN -> DiscountLabelFactory.createJuanLabel(context)
            LABEL_TYPE_RED_FILLET -> DiscountLabelFactory.createRedFilletLabel(context)
            LABEL_TYPE_RED_STROKE_FILLET -> DiscountLabelFactory.createRedStrokeFilletLabel(context)
            LABEL_TYPE_VIP -> DiscountLabelFactory.createVipLabel(context)
            LABEL_TYPE_INVENTORY -> DiscountLabelFactory.createInventoryLabel(context)
            LABEL_TYPE_LIVE_SELL_POINT -> DiscountLabelFactory.createLiveSellPointLabel(context)
            else -> DiscountLabelFactory.createRedStrokeLabel(context)
        }
    }

    /**
     * Add tags
     */
    fun addLabel(label: View) {
        addView(label)
        // requestLayout makes onMeasure re-decide which labels fit.
        requestLayout()
    }

    /**
     * Clear tags
     */
    fun clearLabels() {
        removeAllViews()
        requestLayout()
    }

    /**
     * Set custom tags
     */
    fun setLabelViews(vararg labels: View) {
        // Replaces all children; views from setLabels stay in the type cache for a later setLabels
        // call.
        removeAllViews()
        labels.forEach { addView(it) }
        requestLayout()
    }

    /**
     * Set tag
     */
    fun setLabels(labels: List<Pair<Int, String?>>) {
        // Cached views keep their old text until reassigned below.
        removeAllViews()
        labels.forEach { label ->
            val type = label.first
            // Reuses the cached view for this type. For example, two pairs of type 3 share one
            // view: the second re-adds it at the end with its own text, so only one such label
            // shows.
            val view = if (labelViews.containsKey(type)) {
                labelViews[type]
            } else {
                createLabelView(type).also {
                    labelViews[type] = it
                }
            }
            view ?: return@forEach
            view.text = label.second
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view)
        }
        requestLayout()
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return if (p is MarginLayoutParams) MarginLayoutParams(p) else MarginLayoutParams(p)
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        // measureChildWithMargins casts children's params to MarginLayoutParams, so other params
        // are converted on add.
        return p is MarginLayoutParams
    }

    /**
     * Layout
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            // Labels set GONE in onMeasure are skipped, as is a child without a rect.
            val child = getChildAt(i).takeIf { it.visibility != View.GONE } ?: continue
            val rect = labelRects?.getOrNull(i) ?: continue
            child.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    /**
     * Calculate width and height
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The array is reallocated only when the count changes, so measuring the same labels again
        // reuses the rects.
        if (labelRects?.size != childCount) {
            labelRects = Array(childCount) { Rect() }
        }
        var totalWidth = 0
        var totalHeight = 0
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val rect = labelRects!![i]
            // totalWidth is passed as used width, so each child is offered only the space left
            // after earlier labels and gaps.
            measureChildWithMargins(child, 0, totalWidth, heightMeasureSpec, 0)
            // Example with EXACTLY 100px, no padding, an 8px gap and labels 40 and 50 wide: the
            // first sits at 0..40 and totalWidth becomes 48; 48+50=98 fits, so the second sits at
            // 48..98; a third exceeds 100 and goes GONE. A hidden label adds nothing, so a
            // narrower later one may still fit. With UNSPECIFIED width, every label stays visible.
            if (widthMode != MeasureSpec.UNSPECIFIED
                && totalWidth + child.measuredWidth + paddingStart + paddingEnd > availableWidth
            ) {
                child.visibility = GONE
                rect.set(0, 0, 0, 0)
            } else {
                // Visibility is reset on every measure, so a label hidden earlier shows again once
                // it fits.
                child.visibility = VISIBLE
                rect.set(paddingLeft + totalWidth, paddingTop, paddingLeft + totalWidth + child.measuredWidth, paddingTop + child.measuredHeight)
                totalWidth += child.measuredWidth + ITEM_SPACING
            }
        }
        // The height is that of the tallest visible label, since hidden ones have zero-height
        // rects; with no children it stays 0.
        labelRects?.maxByOrNull { it.height() }?.height()?.let {
            totalHeight = it
        }

        // resolveSizeAndState lets an EXACTLY spec win and caps the wanted size under AT_MOST.
        setMeasuredDimension(
            resolveSizeAndState(totalWidth + paddingLeft + paddingRight, widthMeasureSpec, 0),
            resolveSizeAndState(totalHeight + paddingTop + paddingBottom, heightMeasureSpec, 0)
        )
    }
}
