/*
 * Shows a horizontal, non-nested-scrolling RecyclerView of selling-point items backed by
 * SellingPointAdapter. The constructors inflate the container into this view and set up the list.
 * The caller then passes data through updateData, which replaces the list. For style 1 on non-pad
 * devices, updateData also appends a one-time footer item. Tapping that footer posts a
 * "scroll_product_param" RxBus event and records click statistics. Side padding starts at 12dp and
 * drops to 4dp when a footer is added or more than four items arrive.
 */
package com.oppo.store.product.ui.selects

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.util.RxBus
import com.oppo.store.ContextGetter
import com.oppo.store.product.R
import com.oppo.store.product.adapter.SellingPointAdapter
import com.heytap.store.product.common.data.pb.SellParamForm
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils

class SellingPointView : LinearLayout {
    private var adapter: SellingPointAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var displayType = 0
    private var sellParams: List<SellParamForm>

    init {
        val form = SellParamForm("超级夜景视频", "7.8mm机身", "https://images.example/archives/202007/testing2_202007151007005f0e64887ae12.png")
        sellParams = listOf(form, form, form, form, form)
    }

    /**
     * initView runs only for a non-null context; otherwise recyclerView and adapter stay null.
     */
    constructor(context: Context?) : super(context) {
        if (context != null) {
            initView(context)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (context != null) {
            initView(context)
        }
    }

    /**
     * Reuses the item layout as a 72dp-wide footer with its own label and icon.
     */
    private fun initFooterView(context: Context): View {
        val inflate = LayoutInflater.from(context).inflate(
                R.layout.product_selling_point_item_view,
                null)
        val tvSellingPoint = inflate.findViewById<TextView>(R.id.tv_selling_point)
        val ivSellingPoint = inflate.findViewById<ImageView>(R.id.iv_selling_point)
        tvSellingPoint.text = "查看参数"
        ivSellingPoint.setImageResource(R.drawable.param)
        inflate.setOnClickListener {
            RxBus.get().post(RxBus.Event("scroll_product_param", null))
            ProductStatisticsUtils.sendClickStatistics(ProductStatisticsUtils.getPageName(), "参数-更多", "", "", null, null)
        }
        // Wraps LinearLayout params in RecyclerView.LayoutParams so the adapter can lay the footer
        // out as a list child.
        val layoutManager = RecyclerView.LayoutParams(LinearLayout.LayoutParams(DisplayUtil.dpToPx(72f), ViewGroup.LayoutParams.WRAP_CONTENT))
        inflate.layoutParams = layoutManager
        return inflate
    }

    /**
     * Builds a 37dp-wide, full-height item with its divider line shown.
     */
    private fun createHeaderView(context: Context): View {
        val inflate = LayoutInflater.from(context).inflate(
                R.layout.product_selling_point_item_view,
                null)
        val container: View = inflate.findViewById(R.id.divider_line)
        container.visibility = View.VISIBLE
        val tvSellingPoint = inflate.findViewById<TextView>(R.id.tv_selling_point)
        tvSellingPoint.text = "参数"
        val layoutManager = RecyclerView.LayoutParams(LinearLayout.LayoutParams(DisplayUtil.dpToPx(37f), ViewGroup.LayoutParams.MATCH_PARENT))
        inflate.layoutParams = layoutManager
        return inflate
    }

    private fun initView(context: Context) {
        // Passing this as the root attaches the inflated layout directly to this LinearLayout.
        val inflate = LayoutInflater.from(context).inflate(
                R.layout.selling_point_layout_view,
                this)
        recyclerView = inflate.findViewById(R.id.recycler_view_wrap)
        // In night mode the foreground mask's background is removed.
        if (NearDarkModeUtil.isNightMode(ContextGetter.getContext())) {
            val foregroundMask = inflate.findViewById<View>(R.id.foreground_mask)
            foregroundMask.background = null
        }
        recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // With nested scrolling off, horizontal swipes are not passed to a scrolling parent.
        recyclerView?.isNestedScrollingEnabled = false
        adapter = SellingPointAdapter()
        val addMargin = DisplayUtil.dip2px(context, 12.0f)
        recyclerView!!.setPadding(addMargin, 0, addMargin, 0)
        recyclerView!!.adapter = adapter
    }

    fun updateData(style: Int, isNotPad: Boolean, data: List<SellParamForm>) {
        val addMargin = DisplayUtil.dip2px(context, 4.0f)

        this.displayType = style
        // 仅在样式1且允许时添加一次“查看参数”footer
        val adapter = adapter
        // footerLayoutCount == 0 keeps the footer from being added twice across repeated calls. A
        // pad device or another style falls through to the size check instead.
        if (style == 1 && adapter != null && adapter.footerLayoutCount == 0 && isNotPad) {
            adapter.addFooterView(initFooterView(context), -1, LinearLayout.HORIZONTAL)
            recyclerView!!.setPadding(addMargin, 0, addMargin, 0)
        } else if (data.size > 4) {
            // With four or fewer items and no footer added, the padding stays at its earlier value
            // (12dp at first). Once reduced to 4dp, it is never set back.
            recyclerView!!.setPadding(addMargin, 0, addMargin, 0)
        }
        // setNewData replaces the items; an already added footer stays after them.
        this.adapter!!.setNewData(data)
    }
}
