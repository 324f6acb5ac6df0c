/*
 * Lists every recommended product in a RecyclerView inside the bottom sheet that
 * RecProductItemView opens. setProducts installs a linear layout and an adapter with a
 * no-more-data footer. It also sets a click handler that opens the tapped product's link, reports
 * the click with the whole list, and then tells callback so the owner can close the sheet.
 * MyItemDecoration spaces rows, with a larger gap above the first.
 */
package com.heytap.store.content.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.content.R
import com.heytap.store.content.adapter.ProductListAdapter
import com.heytap.store.content.bean.ArticlesDetail
import com.heytap.store.content.bean.Product
import com.heytap.store.content.databinding.PfContentRecProductListViewBinding
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.content.util.RouterUtil
import com.heytap.store.content.util.reportProductClick

/**
 * 商品浮层
 */
class RecProductListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFrameLayout<PfContentRecProductListViewBinding>(
    context, attrs, defStyleAttr
) {
    override fun getLayoutId() = R.layout.pf_content_rec_product_list_view
    /**
     * Read only when a row is tapped, so the owner may assign it after setProducts.
     */
    var callback: Callback? = null

    init {
        init()
    }

    private fun init() {
        //生成Binding
        inflateBinding()
        binding.recyclerView.addItemDecoration(MyItemDecoration())
    }

    fun setProducts(res: List<Product>, relationArticle: ArticlesDetail?) {
        // Each call installs a fresh layout manager and adapter, replacing any earlier list;
        // nested scrolling is turned off.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = false
        val adapter = ProductListAdapter(res)
        adapter.addFooterView(
            View.inflate(
                context,
                com.heytap.store.base.widget.R.layout.widget_rv_no_more_data,
                null
            )
        )
        // The product comes from the clicked view's tag rather than from the position argument.
        adapter.setOnItemClickListener { _, view, _ ->
            val product = view.tag as Product
            RouterUtil.openUrl(
                context,
                ContentUtils.buildArticleUrl(
                    product.link,
                    relationArticle
                )
            )
            // Reports with the full list res, not just the tapped product; navigation and
            // reporting both finish before callback is told.
            reportProductClick(relationArticle, res, "商品浮层")
            callback?.onProductSelected()
        }
        binding.recyclerView.adapter = adapter
    }

    class MyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The first row gets a 12 dp top gap and every later row 6 dp; the footer sits last,
            // so it gets 6 dp.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = DisplayUtil.dip2px(12f)
            } else {
                outRect.top = DisplayUtil.dip2px(6f)
            }
        }
    }

    /**
     * Lets the owner react after a row has been opened; RecProductItemView uses it to close its
     * panel.
     */
    interface Callback {
        fun onProductSelected()
    }
}
