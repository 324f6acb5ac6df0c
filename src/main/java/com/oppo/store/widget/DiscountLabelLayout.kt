/*
 * Lays out promotion labels in one left-to-right row and hides the ones that do not fit. setLabels
 * turns (type, text) pairs into TextViews from DiscountLabelFactory, keeping one view per type in
 * textViewCache, while addLabel and addLabels take ready-made views. onMeasure places each child
 * after the previous one plus SPACING, marks overflowing children GONE and records every position
 * in labelRects; onLayout only applies those rects, so it relies on a measure pass over the same
 * children.
 */
package com.oppo.store.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IntDef

import com.heytap.store.base.core.util.DisplayUtil
import com.oppo.store.util.DiscountLabelFactory

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * @description 活动标签
 **/
class DiscountLabelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * One rect per child, indexed like the children; hidden children get an empty rect.
     */
    private var labelRects: Array<Rect>? = null

    /**
     * Keyed by label type, so all labels of one type share a single TextView.
     */
    private val textViewCache: MutableMap<Int, TextView> = mutableMapOf()

    companion object {
        const val LABEL_TYPE_0 = 0
        const val LABEL_TYPE_1 = 1
        const val LABEL_TYPE_2 = 2
        const val LABEL_TYPE_3 = 3
        const val LABEL_TYPE_4 = 4
        const val LABEL_TYPE_5 = 5
        const val LABEL_TYPE_6 = 6
        const val LABEL_TYPE_100 = 100
        const val LABEL_TYPE_101 = 101

        /**
         * 标签间距
         */
        private val SPACING = DisplayUtil.dip2px(4f)

        /**
         * @property LABEL_TYPE_0 新品首发
         * @property LABEL_TYPE_1 蓝色边框|多色组合标签
         * @property LABEL_TYPE_2 红色边框圆角
         * @property LABEL_TYPE_3 优惠好物一层
         * @property LABEL_TYPE_4 两层圆角
         * @property LABEL_TYPE_5 优惠好物两层,
         * @property LABEL_TYPE_6 vip标签,
         * @property LABEL_TYPE_100 库存紧张
         * @property LABEL_TYPE_101 营销卖点
         */
        @IntDef(LABEL_TYPE_0, LABEL_TYPE_1, LABEL_TYPE_2, LABEL_TYPE_3, LABEL_TYPE_4, LABEL_TYPE_5, LABEL_TYPE_6, LABEL_TYPE_100, LABEL_TYPE_101)
        @Retention(AnnotationRetention.SOURCE)
        annotation class LabelType
    }


    private fun createLabel(@LabelType labelType: Int): TextView {
        // Types outside the listed constants fall back to the red stroke fillet style used for
        // LABEL_TYPE_2.
        return when (labelType) {
            LABEL_TYPE_0 -> DiscountLabelFactory.createNewArrivalLabel(context)
            LABEL_TYPE_1 -> DiscountLabelFactory.createBlueStrokeLabel(context)
            LABEL_TYPE_2 -> DiscountLabelFactory.createRedStrokeFilletLabel(context)
            LABEL_TYPE_3 -> DiscountLabelFactory.createJuanLabel(context)
            LABEL_TYPE_4 -> DiscountLabelFactory.createFilletLabel(context)
            LABEL_TYPE_5 -> DiscountLabelFactory.createRedStrokeLabel(context)
            LABEL_TYPE_6 -> DiscountLabelFactory.createVipLabel(context)
            LABEL_TYPE_100 -> DiscountLabelFactory.createInventoryLabel(context)
            LABEL_TYPE_101 -> DiscountLabelFactory.createLiveSellPointLabel(context)
            else -> DiscountLabelFactory.createRedStrokeFilletLabel(context)
        }
    }


    /**
     * Appends to the labels already shown, while addLabels and setLabels replace them.
     */
    fun addLabel(label: View){
        addView(label)
        requestLayout()
    }

    fun removeAllLabels() {
        removeAllViews()
        requestLayout()
    }

    fun addLabels(vararg labels: View) {
        removeAllViews()
        labels.forEach { addView(it) }
        requestLayout()
    }

    fun setLabels(labels: MutableList<Pair<Int, String>>) {
        removeAllViews()
        labels.forEach {
            // Because the cache is per type, a repeated type moves the same view: [(2, "A"), (2,
            // "B")] ends with a single label reading B.
            val textView = if (textViewCache.containsKey(it.first)) {
                textViewCache[it.first]
            } else {
                createLabel(it.first).also { view ->
                    textViewCache[it.first] = view
                }
            }?.also { label ->
                label.text = it.second
                // A cached view may still be attached here or elsewhere, and addView rejects a
                // view that already has a parent.
                if (label.parent is ViewGroup) {
                    (label.parent as ViewGroup).removeView(label)
                }
                addView(label)
            }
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
        // Both branches copy into a new MarginLayoutParams; a MarginLayoutParams source keeps its
        // margins, any other keeps only width and height.
        return if (p is MarginLayoutParams) MarginLayoutParams(p) else MarginLayoutParams(p)
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        // Rejecting other types makes addView convert them through generateLayoutParams, so
        // measureChildWithMargins always gets margin params.
        return p is MarginLayoutParams
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                val rect = labelRects?.getOrNull(i) ?: continue
                child.layout(rect.left, rect.top, rect.right, rect.bottom)
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reallocated only when the child count changes, so rects are reused across passes.
        if (labelRects == null || labelRects?.size != childCount) {
            labelRects = Array(childCount) { Rect() }
        }
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        var childTotalWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val rect = labelRects!![i]
            // The width already used is passed in, so each child is measured against the space
            // left on the row.
            measureChildWithMargins(child, 0, childTotalWidth, heightMeasureSpec, 0)
            // An overflowing label is hidden and the loop goes on, so a narrower later one can
            // still fit. With width 100, no padding, SPACING 8 and widths 40, 40, 20: 40 fits
            // (total 48), 40 fits (88, total 96), 20 gives 116 and is hidden. With an UNSPECIFIED
            // width nothing is hidden.
            if (modeWidth != MeasureSpec.UNSPECIFIED && (childTotalWidth + child.measuredWidth + paddingStart + paddingEnd) > sizeWidth) {
                child.visibility = View.GONE
                rect.set(0, 0, 0, 0)
                continue
            }
            // A label hidden in an earlier, narrower pass becomes visible again once it fits.
            child.visibility = View.VISIBLE
            rect.set(paddingLeft + childTotalWidth, paddingTop, paddingLeft + child.measuredWidth + childTotalWidth, paddingTop + child.measuredHeight)
            // The total includes SPACING after the last visible label, so the measured width
            // carries that trailing gap.
            childTotalWidth += child.measuredWidth + SPACING
        }

        // Height is the tallest label; hidden labels have empty rects and add nothing.
        val height = labelRects?.maxByOrNull {
            it.height()
        }?.height() ?: 0
        setMeasuredDimension(resolveSizeAndState(childTotalWidth + paddingLeft + paddingRight, widthMeasureSpec, 0), resolveSizeAndState(height + paddingTop + paddingBottom, heightMeasureSpec, 0))
    }
}
