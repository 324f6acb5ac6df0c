/*
 * Shows a two-column product recommendation list, with empty-state views, inside a smart-color MVP
 * fragment. On view creation, setupLoadMore builds a RecommendLoadMoreHelper bound to the shared
 * adapter, and a recommendation request starts. The content layout is added only when the first
 * response reaches responseCallback, so the synthetic views (list, empty layouts, buttons) exist
 * only from then on. The callback then switches the empty layouts, and showProducts fills or hides
 * the list.
 */
package com.oppo.store.product.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.mvp.view.MvpSmartColorFragment
import com.oppo.store.product.R
import com.oppo.store.product.mvp.presenter.ProductRecommendPresenter
import com.oppo.store.product.mvp.view.IProductRecommendContact
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.RecommendLoadMoreHelper
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.store.widget.FooterLoadMoreView
import com.oppo.store.widget.TwoCardFlowDecoration
import com.oppo.store.widget.viewholder.NestedCategoryContentAdapter
import com.oppo.store.widget.viewholder.OldProductCardViewHolder
import com.oppo.widget.LoadingView
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import kotlinx.android.synthetic.main.product_fragment_recommend.*

class ProductEmptyFragment : MvpSmartColorFragment<ProductRecommendPresenter>(), IProductRecommendContact.View {
    // Stays null if context was null in setupLoadMore, so every later use goes through a safe
    // call.
    private var loadMoreHelper: RecommendLoadMoreHelper? = null
    private val adapter by lazy {
        NestedCategoryContentAdapter()
    }

    // Makes sure the content layout is added only once, on the first response.
    var contentAdded = false

    private var sorryText: TextView? = null
    // Held so that text passed to updateEmptyText before the layout exists is applied once
    // sorryText is bound in initRecyclerView.
    private var emptyText = "它已下架,心动记得立刻出手哦"

    private val sectionId by lazy {
        context?.getString(R.string.trade_error_offloading_section_id)
    }
    var sectionName = ""
    override fun createMvpPresenter(): ProductRecommendPresenter {
        return ProductRecommendPresenter()
    }

    private fun setupLoadMore() {
        loadMoreHelper = context?.let { RecommendLoadMoreHelper(it, adapter) }
        loadMoreHelper?.let {
            adapter.setHelperInfo(it.getHelperInfo())
            // 页面编码
            it.setPageCode("goodsDetail")
            // 设置成功的回调
            it.setResponseCallback(responseCallback)
        }
    }

    // The layout must be added before the view references below, because those views exist only
    // after addContentViewAfterGetData runs.
    private val responseCallback: (Int, List<ProductInfosBean>?) -> Unit = let@{ _, list ->
        if (!contentAdded) {
            contentAdded = true
            addContentViewAfterGetData(R.layout.product_fragment_recommend, ::initContentView)
        }

        // For example, if the first response has an empty list and the adapter holds 0 items, both
        // empty layouts become visible and nothing else runs.
        if (list.isNullOrEmpty() && adapter.data.size == 0) {
            recommended_empty_layout.visibility = View.VISIBLE
            empty_layout.visibility = View.VISIBLE
            return@let
        }

        // The list is GONE after showProducts got an empty list, so empty_layout is hidden here
        // while recommended_empty_layout stays visible.
        if (rv_search_recommend.visibility == View.GONE) {
            empty_layout.visibility = View.GONE
            recommended_empty_layout.visibility = View.VISIBLE
        }
    }

    private fun initRecyclerView() {
        // 商品列表
        val layoutManager = CrashCatchStaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, items are not moved between the two columns to close gaps.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rv_search_recommend?.layoutManager = layoutManager
        adapter.apply {
            // 背景色
            setCardBackground(R.drawable.product_detail_empty_recommend_card_bg)
            setLoadMoreView(FooterLoadMoreView())
            // loading view
            val loadingView = LoadingView(context).apply {
                setBackgroundColor(Color.TRANSPARENT)
            }
            setEmptyView(loadingView)
            // Binds sorryText and at once shows the stored emptyText.
            sorryText = findViewById(R.id.tv_sorry) as TextView?
            sorryText?.text = emptyText
            // load more
            setOnLoadMoreListener({
                // Paging is asked for only once more than 5 items are loaded; with 4 items no
                // request is made.
                if (data.size > 5)
                    loadMoreHelper?.loadMore()
            }, rv_search_recommend)

            rv_search_recommend?.adapter = this@apply

            rv_search_recommend?.addItemDecoration(TwoCardFlowDecoration())

            // 滚动状态变化时处理暂存在列表 tag 上的卡片
            rv_search_recommend?.addOnScrollListener(object : ExposureScrollListener(1) {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // A card stored on the list's tag handles its pending event when the scroll
                    // state changes. The tag is then cleared so the event runs only once.
                    if (rv_search_recommend?.tag is OldProductCardViewHolder) {
                        (rv_search_recommend?.tag as OldProductCardViewHolder).handlePendingEvent()
                        rv_search_recommend?.tag = null
                    }
                }
            })
            setModuleName("交易页面-商品下架-为你推荐")
            // Falls back to an empty id when no context is attached.
            setSectionId(context?.resources?.getString(R.string.trade_error_offloading_section_id) ?: "")
        }
    }

    private fun initContentView() {
        initRecyclerView()
        iv_back.setOnClickListener {
            activity?.finish()
        }

        btn_go_main.setOnClickListener {
            DeepLinkInterpreter("storeapp://www.shop.example/app/store/index").open(activity, null)
        }
    }

    fun updateEmptyText(text: String?) {
        // TextUtils.isEmpty is true for null, so text is non-null past this check. Null or empty
        // input keeps the current text.
        if (!TextUtils.isEmpty(text)) {
            emptyText = text!!
            sorryText?.text = text
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLoadMore()
        // sectionId resolves only with an attached context. sectionName must be set before this
        // point for the helper to receive it.
        if (null != sectionId) {
            loadMoreHelper?.setSectionName(sectionName)
            loadMoreHelper?.loadRecommend(sectionId?: "")
        }
    }

    override fun reload() {
        // Repeats the first request with the same section id.
        loadMoreHelper?.loadRecommend(sectionId?: "")
    }

    override fun isEmptyData(): Boolean {
        // Always reports data as present.
        return false
    }

    override fun showProducts(infoBeanList: List<ProductInfosBean>) {
        // An empty list shows empty_layout and hides the list. Otherwise the adapter data is
        // replaced and load-more is ended, so no further pages are requested.
        if (NullObjectUtil.isListEmpty(infoBeanList)) {
            empty_layout.visibility = View.VISIBLE
            rv_search_recommend.visibility = View.GONE
        } else {
            empty_layout.visibility = View.GONE
            rv_search_recommend.visibility = View.VISIBLE
            adapter.setNewData(infoBeanList)
            adapter.loadMoreEnd()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProductEmptyFragment {
            return ProductEmptyFragment()
        }
    }
}
