package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.utils.setFastClickListener

/**
 * The tab row over the product gallery: one tab per entry of the goods form's navigation list
 * (1 商品, 2 3D, 3 评价, 4 讲解). A tap selects the tab and tells the listener its position; the
 * gallery selects a tab through [selectPosition] as it pages.
 */
class ProductNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ItemChangeListener {
        fun onItemSelected(position: Int)
    }

    private var itemChangeListener: ItemChangeListener? = null

    private var selectedPosition = -1

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setItemChangeListener(listener: ItemChangeListener?) {
        itemChangeListener = listener
    }

    /**
     * Builds one tab per navigation code of the product; the first tab starts selected.
     */
    fun setData(data: ProductDetailDataBean) {
        removeAllViews()
        selectedPosition = -1
        val codes = data.goodsDetailForm?.naviDetail?.naviList ?: emptyList()
        codes.forEachIndexed { index, code ->
            val tab = TextView(context).apply {
                text = when (code) {
                    1 -> "商品"
                    2 -> "3D"
                    3 -> "评价"
                    4 -> "讲解"
                    else -> ""
                }
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                val padding = SizeUtils.dp2px(8f)
                setPadding(padding, 0, padding, 0)
                setFastClickListener {
                    selectPosition(index)
                    itemChangeListener?.onItemSelected(index)
                }
            }
            addView(tab, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        if (childCount > 0) {
            selectPosition(0)
        }
    }

    /**
     * Marks the tab at [position] as selected; a position without a tab is ignored.
     */
    fun selectPosition(position: Int) {
        if (position < 0 || position >= childCount || position == selectedPosition) return
        selectedPosition = position
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.apply {
                val selected = i == position
                setTextColor(if (selected) Color.WHITE else Color.parseColor("#99FFFFFF"))
                typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
