/*
 * Hosts a two-column staggered recommendation list inside the product detail page and drives its
 * paging through RecommendLoadMoreHelper. On the first bindItem call it configures the inner
 * RecyclerView, creates the helper around the shared adapter and asks it to reload with a tab
 * entity built from tabId. Later binds do nothing, so the list and its data survive rebinding. The
 * adapter's load-more listener routes to the helper, and the helper's page callback swaps the
 * loading view for an empty layout when nothing has arrived. The recyclerView reference kept here
 * lets releaseCardHolder and scrollToTop act, and both do nothing before the first bind.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.view.LoadingView2
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemBottomRecommendBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.widget.recyclerview.NestedScrollInnerRecyclerView
import com.heytap.store.product_support.adpter.RecommendListAdapter
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.util.RecommendLoadMoreHelper
import com.heytap.store.product_support.viewholder.RecommendCardBaseViewHolder
import com.heytap.store.product_support.widget.TwoCardFlowDecoration
import com.heytap.store.base.core.R as CoreR

/**
 * 底部推荐列表
 * 使用 RecommendLoadMoreHelper 管理分页加载
 */
class BottomRecommendViewHolder : ViewHolderProxy {

    /**
     * Read by loadRecommendData on the first bind, so it must be assigned before then to reach the
     * request.
     */
    var tabId: String = ""

    var tabName: String = ""

    private var recyclerView: NestedScrollInnerRecyclerView? = null

    /**
     * Created with the holder and reused for every bind, so loaded cards stay in it across
     * rebinds.
     */
    private val adapter: RecommendListAdapter = RecommendListAdapter().apply {
        setReportData(
            RecommendReportData(
                "商详-底部为你推荐",
                "rs_1727700",
                null,
                "商品",
                "底部",
                tabId
            )
        )
    }

    /**
     * Null until the first bind; loadMoreIfNeeded and loadRecommendData use safe calls, so nothing
     * is requested before then.
     */
    private var loadMoreHelper: RecommendLoadMoreHelper? = null

    /** 请求回调，用于空状态处理 */
    private val responseCallBack = { _: Int, data: List<RecommendProductCardInfoBean>? ->
        if (data.isNullOrEmpty() && adapter.data.size == 0) {
            // The empty layout replaces the loading view only when this page brought nothing and
            // the adapter is still empty, so an empty later page leaves earlier cards in place.
            showEmptyView()
        }
    }

    /**
     * Guards the one-time setup in bindItem and is never reset, so rebinding the same instance
     * keeps the existing list and helper.
     */
    private var isBound = false

    /**
     * Item clicks on the adapter go to the helper's removal callback, and each loaded page reports
     * back through responseCallBack.
     */
    private fun createLoadMoreHelper(context: Context) {
        loadMoreHelper = RecommendLoadMoreHelper(context, adapter).also { helper ->
            adapter.itemClickListener = helper.itemRemoveCallback
            helper.pageLoadedCallback = responseCallBack
        }
    }

    private fun configureRecyclerView(binding: PfProductProductDetailItemBottomRecommendBinding) {
        binding.recommendList.apply {
            layoutManager =
                CrashCatchStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).also {
                    // With GAP_HANDLING_NONE the layout manager does not move items between
                    // columns to close gaps.
                    it.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                }
            adapter = this@BottomRecommendViewHolder.adapter.apply {
                setLoadMoreView(FooterLoadMoreView())
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        CoreR.color.oui_color_bg_top
                    )
                )
                // Until the first page arrives, the empty adapter shows a transparent
                // LoadingView2; showEmptyView may later replace it with the empty layout.
                setEmptyView(LoadingView2(context).also { it.setBackgroundColor(Color.TRANSPARENT) })
                setOnLoadMoreListener({ loadMoreIfNeeded() }, binding.recommendList)
            }
            // Clears any decorations already on the view, so TwoCardFlowDecoration is present once
            // instead of stacking its spacing.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(TwoCardFlowDecoration())
            addOnScrollListener(ExposureScrollListener(1))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    // Any scroll releases the card holder stored in the list's tag.
                    releaseCardHolder()
                }
            })
            // Kept for releaseCardHolder and scrollToTop, which need the configured list.
            this@BottomRecommendViewHolder.recyclerView = this
        }
    }

    /**
     * With four items or fewer no page is requested: 4 cards return early, while 5 cards reach
     * loadPageData.
     */
    private fun loadMoreIfNeeded() {
        adapter.let { adapter ->
            if (adapter.data.size <= 4) {
                return
            }
        }
        loadMoreHelper?.loadPageData()
    }

    private fun showEmptyView() {
        adapter.setEmptyView(
            R.layout.pf_product_product_detail_bottom_recommend_empty_view
        )
    }

    /**
     * Only tabId comes from this holder; every other constructor argument is fixed.
     * reloadWithEntity restarts paging with this entity.
     */
    private fun loadRecommendData() {
        val tabEntity = RecommendTabEntity(
            "",
            "",
            "",
            "goodsDetail",
            0,
            false,
            tabId,
            null,
            "商详-底部相关推荐",
            "shangxiang_dibu",
            null,
            null,
            true,
            "",
            "",
            1,
            0
        )
        loadMoreHelper?.reloadWithEntity(tabEntity)
    }

    override val layoutId: Int get() = R.layout.pf_product_product_detail_item_bottom_recommend

    override fun bindItem(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        holder.bind<PfProductProductDetailItemBottomRecommendBinding> {
            // 只绑定一次
            if (!isBound) {
                isBound = true
                configureRecyclerView(this)
                // createLoadMoreHelper must run before loadRecommendData, whose safe call would
                // otherwise skip the request silently.
                createLoadMoreHelper(root.context)
                loadRecommendData()
            }
        }
    }

    /**
     * 释放 CardHolder 资源
     */
    fun releaseCardHolder() {
        // Acts only when the list's tag holds a RecommendCardBaseViewHolder; clearing the tag
        // after release makes a repeated call a no-op.
        recyclerView?.let { rv ->
            val holder = rv.getTag()
            if (holder is RecommendCardBaseViewHolder) {
                holder.release()
                rv.setTag(null)
            }
        }
    }

    /**
     * 滚动到顶部
     */
    fun scrollToTop() {
        // A running scroll is stopped first so it cannot carry the list away from position 0 after
        // the jump.
        recyclerView?.let { rv ->
            rv.takeIf { it.getScrollState() != RecyclerView.SCROLL_STATE_IDLE }
                ?.stopScroll()
            rv.getLayoutManager()?.scrollToPosition(0)
        }
    }
}
