/*
 * Lays out labels in a single row, left to right, with a fixed gap, and hides any label that would
 * push past the available width. Labels come from callers through addLabel or addLabels, or
 * through setLabels, which keeps one cached TextView per type and builds it with
 * DiscountLabelFactory. onMeasure works out each child's position into childRects, and onLayout
 * only applies those rects. Layout therefore relies on the measure pass before it and on the child
 * order staying the same between the two.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IntDef
import com.heytap.store.platform.tools.SizeUtils
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class DiscountLabelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Holds one rect per child, matched by index; a hidden child's rect stays empty.
     */
    private var childRects: Array<Rect>? = null

    // 缓存标签View
    private val labelViews = mutableMapOf<Int, TextView>()

    companion object {
        // Added after every visible label, the last one included, so the measured width ends with
        // one trailing gap.
        private val labelGap = SizeUtils.px(4f)

        // 标签类型常量
        const val TYPE_NEW_ARRIVAL = 0
        const val TYPE_BLUE_INFO = 1
        const val TYPE_RED_FILLET = 2
        const val TYPE_BASE = 3
        const val TYPE_RED_BRAND = 4
        const val TYPE_RED_STROKE = 5
        const val TYPE_INVENTORY = 100
        const val TYPE_LIVE_SELL_POINT = 101

        // SOURCE retention means the check happens only in lint, against @LabelType parameters; at
        // runtime any int is accepted.
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(
            TYPE_NEW_ARRIVAL,
            TYPE_BLUE_INFO,
            TYPE_RED_FILLET,
            TYPE_BASE,
            TYPE_RED_BRAND,
            TYPE_RED_STROKE,
            TYPE_INVENTORY,
            TYPE_LIVE_SELL_POINT,
        )
        annotation class LabelType
    }

    /**
     * Any unknown type falls back to the red stroke fillet style.
     */
    private fun createLabelView(@LabelType type: Int): TextView = when (type) {
        TYPE_NEW_ARRIVAL -> DiscountLabelFactory.createNewArrivalLabel(context)
        TYPE_BLUE_INFO -> DiscountLabelFactory.createBlueStrokeLabel(context)
        TYPE_RED_FILLET -> DiscountLabelFactory.createRedStrokeFilletLabel(context)
        TYPE_BASE -> DiscountLabelFactory.createBaseLabel(context)
        TYPE_RED_BRAND -> DiscountLabelFactory.createRedBrandLabel(context)
        TYPE_RED_STROKE -> DiscountLabelFactory.createRedStrokeLabel(context)
        TYPE_INVENTORY -> DiscountLabelFactory.createInventoryLabel(context)
        TYPE_LIVE_SELL_POINT -> DiscountLabelFactory.createLiveSellPointLabel(context)
        else -> DiscountLabelFactory.createRedStrokeFilletLabel(context)
    }

    // 直接添加外部控件
    fun addLabel(label: View) {
        // Appends without clearing. A view that already has a parent makes addView throw
        // IllegalStateException.
        addView(label)
        requestLayout()
    }

    // 清空标签
    fun clearLabels() {
        removeAllViews()
        requestLayout()
    }

    fun addLabels(vararg labels: View) {
        removeAllViews()
        labels.forEach { addView(it) }
        requestLayout()
    }

    // 按类型设置标签（自动复用View）
    fun setLabels(labels: List<Pair<Int, String>>) {
        // Entries with the same type share one cached TextView. For [(2,"A"),(2,"B")], the second
        // pass sets "B", detaches the view from this layout and adds it again, so only one label
        // "B" appears.
        removeAllViews()
        labels.forEach { (type, text) ->
            val view =
                labelViews.getOrPut(type) { createLabelView(type) }.apply { this.text = text }
                    .also {
                        (it.parent as? ViewGroup)?.removeView(it) // 从旧父布局移除
                    }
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
        // The smart cast picks the MarginLayoutParams copy constructor, which keeps margins; other
        // params only carry over width and height.
        return if (p is MarginLayoutParams) MarginLayoutParams(p) else MarginLayoutParams(p)
    }

    /**
     * Returning false makes addView convert other params through generateLayoutParams, so
     * measureChildWithMargins receives MarginLayoutParams.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The array is rebuilt only when the child count changes; otherwise its rects are reused
        // and overwritten.
        if (childRects?.size != childCount) {
            childRects = Array(childCount) { Rect() }
        }

        var offset = 0
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val rect = childRects!![i]
            // Passing offset as widthUsed shrinks each child's width spec by the space that
            // earlier labels already took.
            measureChildWithMargins(child, 0, offset, heightMeasureSpec, 0)
            // With an UNSPECIFIED width, no label is ever hidden.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                // With widthSize 100, no padding and a gap of 4, labels 40, 50 and 10 wide give
                // offsets 44 and 98. The 10-wide label needs 108, so it is hidden. The loop
                // continues, so a later narrower label can still show.
                if ((offset + (paddingStart + paddingEnd)
                            + child.measuredWidth) > widthSize
                ) {
                    // Visibility is set here on every measure, so a VISIBLE or GONE set by a
                    // caller is overwritten.
                    child.visibility = View.GONE
                    rect.set(0, 0, 0, 0)
                    continue
                }
            }
            child.visibility = View.VISIBLE
            rect[paddingLeft + offset, paddingTop, paddingLeft + offset + child.measuredWidth] = paddingTop + child.measuredHeight
            offset += child.measuredWidth + labelGap
        }

        // Height is the tallest visible child's; hidden children have empty rects and do not
        // count.
        val measuredHeight = childRects?.maxByOrNull { it.height() }?.height() ?: 0
        // resolveSizeAndState clamps the desired size to the parent's spec.
        setMeasuredDimension(
            resolveSizeAndState(offset + paddingLeft + paddingRight, widthMeasureSpec, 0),
            resolveSizeAndState(measuredHeight + paddingTop + paddingBottom, heightMeasureSpec, 0)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Skips the children hidden during measure, leaving their old positions alone.
            if (child.visibility == GONE) continue
            childRects?.getOrNull(i)?.let { rect ->
                child.layout(rect.left, rect.top, rect.right, rect.bottom)
            }
        }
    }
}
