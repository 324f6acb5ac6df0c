/*
 * Lays out text labels in one horizontal row, left to right, and hides any label that would not
 * fit the available width. Callers fill the row through addLabel, setLabelViews or setLabelTexts,
 * and each ends with requestLayout. setLabelTexts keeps one TextView per type in a cache, so the
 * same view is reused across calls. onMeasure measures every child, decides its visibility and
 * stores its position in childRects, which onLayout then reads by child index, so measure must run
 * before layout for the positions to be current. DiscountLabelFactory builds the TextViews, which
 * share padding, centering and text size and differ only in background and text color.
 */
package com.heytap.store.business.livevideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.livevideo.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 优惠标签布局
 * <p>
 * @name DiscountLabelLayout
 * @function 使用自定义布局方式的优惠标签布局
 */
class DiscountLabelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Bounds for each child, worked out in onMeasure and indexed like getChildAt; a hidden child
     * gets an empty rect. The array is rebuilt only when the child count changes, so repeated
     * passes reuse it.
     */
    private var childRects: Array<Rect>? = null

    /**
     * Label views keyed by label type, filled by setLabelTexts; entries survive removeAllViews, so
     * a later call gets back the same TextView for a type.
     */
    private val labelViews = mutableMapOf<Int, TextView>()

    private fun createLabel(@LabelType type: Int): TextView {
        return DiscountLabelFactory.createInventoryLabel(context)
    }

    /**
     * 添加标签视图
     */
    fun addLabel(label: View) {
        // The label is only placed when the requested layout runs onMeasure, which decides whether
        // it fits and where it goes.
        addView(label)
        requestLayout()
    }

    /**
     * 清除所有标签
     */
    fun clearLabels() {
        // Removes the views but leaves the labelViews cache, so setLabelTexts can still reuse them
        // afterwards.
        removeAllViews()
        requestLayout()
    }

    /**
     * 批量设置标签视图
     */
    fun setLabelViews(vararg labels: View) {
        // The order of the arguments is the left-to-right order, and it decides which labels are
        // hidden once the width runs out.
        removeAllViews()
        labels.forEach { addView(it) }
        requestLayout()
    }

    /**
     * 按类型复用标签并设置文案
     */
    fun setLabelTexts(labels: List<Pair<Int, String>>) {
        // Detaches every child, cached ones included; the loop below re-adds them in list order.
        removeAllViews()
        for ((type, text) in labels) {

            // Uses the cached view for this type, or creates one and stores it. Example: calling
            // with types [1, 3] and then with [3] gives the same TextView for type 3 both times.
            val label = if (labelViews.containsKey(type)) {
                labelViews[type]
            } else {
                createLabel(type).also {
                    labelViews[type] = it
                }
            }
            label?.apply {
                this.text = text
                (parent as? ViewGroup)?.removeView(this)
                // The removeView above is needed because addView throws if the child still has a
                // parent. If a type is listed twice, its single view is moved to the later
                // position and keeps the later text.
                addView(this)
            }
        }
        requestLayout()
    }


    /**
     * Children added without params get margin params, which matches checkLayoutParams and lets
     * measureChildWithMargins read margins.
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
     * Only MarginLayoutParams pass; other params are converted through generateLayoutParams(p)
     * when a child is added.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    /**
     * The rects are already relative to this view, so l, t, r and b are not needed; a child with
     * no rect at its index is left where it was.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility != View.GONE) {
                childRects?.getOrNull(index)?.let { rect ->
                    child.layout(rect.left, rect.top, rect.right, rect.bottom)
                }
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val cntChild = childCount

        // Allocation happens only when the child count differs from the last pass.
        if (childRects == null || childRects?.size != cntChild) {
            childRects = Array(cntChild) { Rect() }
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)

        // Running x offset inside the content area, without the left padding; it grows by each
        // placed child's width plus labelSpacing.
        var childLeft = 0

        // Each child is measured against the width already used and then kept only if it fits. A
        // child that does not fit is hidden and does not advance childLeft, so a narrower child
        // after it can still be shown. Example: max width 100, no padding, spacing 4, widths 60,
        // 50, 30: the first sits at 0 to 60 (childLeft 64), the second needs 114 and is hidden,
        // the third needs 94 and sits at 64 to 94.
        for (index in 0 until cntChild) {
            val child = getChildAt(index)
            val childRect = childRects?.get(index)!!

            // 先测量子View
            measureChildWithMargins(child, 0, childLeft, heightMeasureSpec, 0)

            // 判断是否会超出边界
            if (widthMode == MeasureSpec.UNSPECIFIED ||
                childLeft + child.measuredWidth + paddingStart + paddingEnd <= maxWidth) {
                // Visibility is decided here on every pass, so a label hidden for lack of room is
                // shown again when a later pass has more width. The fit check leaves out the
                // spacing, so a label may end exactly at the max width.
                child.visibility = View.VISIBLE
                childRect.set(
                    paddingLeft + childLeft,
                    paddingTop,
                    paddingLeft + childLeft + child.measuredWidth,
                    paddingTop + child.measuredHeight
                )
                // Spacing is added after every visible child, including the last. Example: two
                // 60px labels with 12px spacing give childLeft = 144, and that plus the padding is
                // the width requested.
                childLeft += child.measuredWidth + labelSpacing
            } else {
                // 超出最大宽度则隐藏
                child.visibility = View.GONE
                // An empty rect has height 0, so hidden children do not raise the measured height.
                childRect.set(0, 0, 0, 0)
            }
        }

        // Height of the tallest placed child, or 0 when there are no children.
        val maxHeight = childRects?.maxByOrNull { it.height() }?.height() ?: 0

        // resolveSizeAndState returns the spec size in EXACTLY mode and caps the wanted size at
        // the spec size in AT_MOST mode.
        setMeasuredDimension(
            //  子View总宽度
            resolveSizeAndState(childLeft + paddingLeft + paddingRight, widthMeasureSpec, 0),
            //  代表子View中高度最高的view高度
            resolveSizeAndState(maxHeight + paddingTop + paddingBottom, heightMeasureSpec, 0)
        )
    }

    /**
     * 标签类型常量
     */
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

        // 标签间距
        private val labelSpacing = DisplayUtil.dip2px(4f)

        @IntDef(
            LABEL_TYPE_0, LABEL_TYPE_1, LABEL_TYPE_2, LABEL_TYPE_3,
            LABEL_TYPE_4, LABEL_TYPE_5, LABEL_TYPE_6, LABEL_TYPE_100, LABEL_TYPE_101
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class LabelType
    }

    /**
     * 折扣标签工厂类
     */
    class DiscountLabelFactory {
        companion object {

            /**
             * 直播卖点标签
             */
            @JvmStatic
            fun createLiveSellPointLabel(context: Context): TextView {
                return createStyledLabel(
                    context,
                    R.drawable.live_sell_point_label_bg,
                    com.heytap.store.base.core.R.color.oui_color_bg_top
                )
            }


            @JvmStatic
            fun createInventoryLabel(context: Context): TextView {
                return createStyledLabel(
                    context,
                    R.drawable.inventory_label_bg,
                    com.heytap.store.base.core.R.color.oui_color_bg_top
                )
            }


            @JvmStatic
            fun createNewArrivalLabel(context: Context): TextView {
                return createStyledLabel(
                    context,
                    R.drawable.base_new_arrival_label_bg,
                    com.heytap.store.base.core.R.color.oui_color_bg_top
                )
            }

            @JvmStatic
            fun createRedStrokeTagLabel(context: Context): TextView {
                return createStyledLabel(
                    context,
                    R.drawable.base_red_stroke_fillet_bg,
                    com.heytap.store.base.core.R.color.base_color_red_stroke
                )
            }

            /**
             * create_red_stroke
             */
            @JvmStatic
            fun createRedStrokeLabel(context: Context): TextView {
                return createStyledLabel(
                    context,
                    R.drawable.base_red_stroke_fillet_bg,
                    com.heytap.store.base.core.R.color.base_color_red_stroke
                )
            }

            /**
             * create_red_stroke_fillet
             */
            @JvmStatic
            fun createRedStrokeFilletLabel(context: Context): TextView {
                return createStyledLabel(
                    context,
                    R.drawable.base_red_stroke_fillet_bg,
                    com.heytap.store.base.core.R.color.base_color_red_stroke
                )
            }

            /**
             * create_juan
             */
            @JvmStatic
            fun createJuanLabel(context: Context): TextView {
                return createStyledLabel(
                    context,
                    R.drawable.base_juan,
                    com.heytap.store.base.core.R.color.base_color_red_stroke
                )
            }

            /**
             * create_vip
             */
            @JvmStatic
            fun createVipLabel(context: Context): TextView {
                // The text color here comes from this module's resources, while the other labels
                // use colors from the base core module.
                return createStyledLabel(
                    context,
                    R.drawable.base_vip,
                    R.color.heytap_vip_text_color
                )
            }

            /**
             * create_blue_stroke
             */
            @JvmStatic
            fun createBlueStrokeLabel(context: Context): TextView {
                return createStyledLabel(
                    context,
                    R.drawable.base_blue_stroke_fillet_bg,
                    com.heytap.store.base.core.R.color.base_color_blue_stroke
                )
            }

            /**
             * 配置标签样式
             */
            private fun createStyledLabel(context: Context, bgRes: Int, colorRes: Int): TextView {
                return TextView(context).apply {
                    // The property exists only from Android 10, and setting it false keeps the
                    // system's automatic dark theme from recoloring the background and text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        isForceDarkAllowed = false
                    }
                    // MATCH_PARENT height makes the label fill the row when this layout's height
                    // spec is exact.
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Horizontal padding of 3dp on each side; the vertical position comes from the
                    // height and the centered gravity.
                    setPadding(
                        DisplayUtil.dip2px(context, 3f),
                        0,
                        DisplayUtil.dip2px(context, 3f),
                        0
                    )
                    gravity = Gravity.CENTER
                    setBackgroundResource(bgRes)
                    // The size is in dp rather than sp, so the text does not scale with the user's
                    // font size setting.
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    setTextColor(ContextCompat.getColor(context, colorRes))
                }
            }

        }
    }
}
