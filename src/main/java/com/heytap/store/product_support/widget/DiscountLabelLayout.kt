/*
 * Lays out discount labels in a single row, left to right, and hides any label that would overflow
 * the available width. Labels come in three ways: views passed in directly, TextViews built from a
 * type code and text (one cached view per type), or icon labels built from activity data.
 * onMeasure measures each child, records its bounds in childRects and sets its visibility, and
 * onLayout places children from those stored bounds. Every setter clears the row before adding and
 * then requests a layout.
 */
package com.heytap.store.product_support.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.heytap.store.base.core.util.isDarkMode
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product_support.data.ProductCardActivity
import com.heytap.store.product_support.widget.refresh.CouponSpaceSpan

class DiscountLabelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Bounds of each child, index-aligned with getChildAt; written in onMeasure and read in
     * onLayout, with a zero rect for hidden children.
     */
    private var childRects: Array<Rect>? = null
    
    // 使用Map存储不同类型的标签视图，避免重复创建
    private val labelViewsByType = mutableMapOf<Int, TextView>()
    private val viewsByType = mutableMapOf<Int, View>()

    /**
     * Maps a type code to a factory-built label; unknown codes get the same red-stroke label as
     * LABEL_TYPE_2.
     */
    private fun createLabelView(@LabelType type: Int): TextView {
        return when (type) {
            LABEL_TYPE_1 -> DiscountLabelFactory.createBlueLabel(context)
            LABEL_TYPE_2 -> DiscountLabelFactory.createRedStrokeLabel(context)
            LABEL_TYPE_3 -> DiscountLabelFactory.createCouponLabel(context)
            LABEL_TYPE_4 -> DiscountLabelFactory.createRedStrokeLabelAlt(context)
            LABEL_TYPE_5 -> DiscountLabelFactory.createRedLabel(context)
            LABEL_TYPE_6 -> DiscountLabelFactory.createVipLabel(context)
            LABEL_TYPE_100 -> DiscountLabelFactory.createInventoryLabel(context)
            LABEL_TYPE_101 -> DiscountLabelFactory.createLiveSellPointLabel(context)
            LABEL_TYPE_102 -> DiscountLabelFactory.createBlackCardLabel(context)
            LABEL_TYPE_0 -> DiscountLabelFactory.createNewArrivalLabel(context)
            LABEL_TYPE_13 -> DiscountLabelFactory.createLogisticsLabel(context)
            LABEL_TYPE_17 -> DiscountLabelFactory.createLiveCouponLabel(context)
            else -> DiscountLabelFactory.createRedStrokeLabel(context)
        }
    }


    /**
     * May return null, in which case callers add nothing for that entry.
     */
    private fun createActivityLabel(content: String,icon: String,color: String,level: Int): View? {
        val imageUrl = icon
        return DiscountLabelFactory.createIconLabel(context,content,imageUrl,color,level)
    }

    /**
     * 添加标签视图
     */
    fun addLabel(label: View) {
        addView(label)
        requestLayout()
    }

    /**
     * 清除所有标签
     */
    fun clearLabels() {
        removeAllViews()
        requestLayout()
    }

    /**
     * 设置多个标签
     */
    fun setLabels(vararg labels: View) {
        removeAllViews()
        labels.forEach { addView(it) }
        requestLayout()
    }

    /**
     * 设置带类型的标签（支持空TextView）
     */
    fun setTypedLabels(labels: List<Pair<Int, String>>) {
        removeAllViews()
        labels.forEach { (type, text) ->
            // 获取或创建对应类型的TextView
            val labelView = if (labelViewsByType.containsKey(type)) {
                labelViewsByType[type]
            } else {
                val newLabel = createLabelView(type)
                labelViewsByType[type] = newLabel
                newLabel
            }

            labelView?.let {
                val spannableString = SpannableStringBuilder()
                spannableString.append(text)

                // Coupon labels get extra trailing text covered by a CouponSpaceSpan of 2dp, which
                // adds a gap after the label text.
                if (type == LABEL_TYPE_3) {
                    val spaceSpan = CouponSpaceSpan(SizeUtils.dp2px(2.0f))
                    val start = spannableString.length
                    spannableString.append("间距")
                    spannableString.setSpan(spaceSpan, start, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                it.text = SpannedString(spannableString)

                // 确保TextView不被重复添加
                (it.parent as? ViewGroup)?.removeView(it)
                addView(it)
            }
        }
        requestLayout()
    }

    /**
     * 设置活动标签
     */
    fun setActivityLabels(labels: List<ProductCardActivity>) {
        removeAllViews()
        isDarkMode()
        labels.forEach {
            val labelType = it.type
            // Missing color or logo is passed on as an empty string; a new view is created for
            // every entry, with no caching.
            val labelTextColor = it.color ?: ""
            val labelText = it.activityInfo
            val labelIcon = it.logo ?: ""
            val level = it.level

            val labelView = createActivityLabel(labelText ,labelIcon ,labelTextColor,level)
            labelView?.let {
                // 确保TextView不被重复添加
                (it.parent as? ViewGroup)?.removeView(it)
                addView(labelView)
            }
        }
        requestLayout()
    }

    companion object {
        /**
         * Horizontal gap in pixels added after each visible label.
         */
        private val LABEL_SPACING = SizeUtils.dp2px(4f)

        const val LABEL_TYPE_0 = 0
        const val LABEL_TYPE_1 = 1
        const val LABEL_TYPE_2 = 2
        const val LABEL_TYPE_3 = 3
        const val LABEL_TYPE_4 = 4
        const val LABEL_TYPE_5 = 5
        const val LABEL_TYPE_6 = 6
        const val LABEL_TYPE_13 = 13
        const val LABEL_TYPE_17 = 17
        const val LABEL_TYPE_100 = 100
        const val LABEL_TYPE_101 = 101
        const val LABEL_TYPE_102 = 102

        /**
         * Source-only marker for parameters that take one of the LABEL_TYPE codes.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class LabelType
    }

    /**
     * Margin params are needed because onMeasure calls measureChildWithMargins, which reads each
     * child's params as MarginLayoutParams.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return if (p is MarginLayoutParams) MarginLayoutParams(p) else MarginLayoutParams(p)
    }

    /**
     * Returning false makes addView convert other params through generateLayoutParams(p).
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    /**
     * 布局子视图
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                // getOrNull skips children added after the last measure pass, until the next
                // measure.
                childRects?.getOrNull(i)?.run {
                    child.layout(left, top, right, bottom)
                }
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 优化：重用Rect列表
        if (childRects == null || childRects?.size != childCount) {
            // Reallocated only when the child count changes; otherwise the existing rects are
            // overwritten.
            childRects = Array(childCount) { Rect() }
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var used = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val rect = childRects!![i]
            // Passing used as the width already taken limits each child to the space left in the
            // row.
            measureChildWithMargins(
                child, 0, used,
                heightMeasureSpec, 0
            )

            // Once a label overflows it is hidden but used does not grow, so a later, narrower
            // label can still fit. With width 100, no padding, spacing 8 and children 50, 60, 30:
            // the first fits (used 58), the second is hidden (58+60 > 100), the third fits (used
            // 96).
            if (widthMode != MeasureSpec.UNSPECIFIED &&
                used + child.measuredWidth + paddingStart + paddingEnd > widthSize
            ) {
                child.visibility = View.GONE
                rect.set(0, 0, 0, 0)
            } else {
                child.visibility = View.VISIBLE
                rect.set(paddingLeft + used, paddingTop, paddingLeft + used + child.measuredWidth, paddingTop + child.measuredHeight)
                // used keeps the spacing after the last visible label, so the measured width
                // includes that trailing gap.
                used += child.measuredWidth + LABEL_SPACING
            }
        }

        // Hidden children have zero-height rects, so only visible labels set the row height.
        val maxHeight = childRects?.maxWithOrNull(compareBy<Rect> { it.height() })?.height() ?: 0

        setMeasuredDimension(
            resolveSizeAndState(
                used + paddingLeft + paddingRight, widthMeasureSpec,
                0
            ),
            resolveSizeAndState(
                maxHeight + paddingTop + paddingBottom, heightMeasureSpec,
                0
            )
        )
    }
}
