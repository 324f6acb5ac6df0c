/*
 * Shows recommended products in a two-column staggered list with a header, a load-more footer and
 * a loading view while the list is empty. The adapter and a RecommendLoadMoreHelper are created
 * lazily. The helper gets the context, the adapter, and the position and sectionId given to the
 * constructor, and its callBack is handed to the adapter. Paging runs through the adapter's
 * load-more listener, which asks the helper for data only when there are more than five items.
 * resumeLoadMore triggers the helper's refresh once per instance.
 */
package com.heytap.store.business.comment.widgets.recommend_widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.business.comment.R
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.business.comment.widgets.recommend_widget.recyclerview.decoration.TwoCardFlowDecoration
import com.heytap.store.business.comment.widgets.recommend_widget.widget.LoadingView
import com.heytap.store.platform.tools.SizeUtils

class RecommendListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    private val position: String = "",
    private val sectionId: String = ""
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recommendProductAdapter by lazy { RecommendProductAdapter() }

    private val loadMoreHelper by lazy {
        RecommendLoadMoreHelper(context, recommendProductAdapter, position, sectionId)
    }

    private lateinit var recommendProductRv: ChildRecyclerView
    private var needsLoadMore = true

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.pf_comment_recommend_widget_layout, this, true)
        recommendProductRv = findViewById(R.id.widget_recommend_rv)
        initRv()
    }

    private fun initRv() {
        // This check always passes here, because initView assigns the list just before calling
        // this method.
        if (::recommendProductRv.isInitialized) {
            recommendProductRv.run {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

                val headerView = LayoutInflater.from(context).inflate(R.layout.pf_comment_recommend_header, this, false)
                recommendProductAdapter.addHeaderView(headerView)
                val loadMoreView = FooterLoadMoreView()
                recommendProductAdapter.run {
                    setLoadMoreView(loadMoreView)
                    footerView = loadMoreView
                    // The listener goes through loadMoreIfNeeded, so lists of five items or fewer
                    // never reach loadData.
                    setOnLoadMoreListener({
                        loadMoreIfNeeded(this, this@RecommendListView)
                    }, recommendProductRv)
                }
                adapter = recommendProductAdapter
                val loadingView = LoadingView(context)
                loadingView.setBackgroundColor(Color.TRANSPARENT)
                recommendProductAdapter.setEmptyView(loadingView)
                val flowDecoration = TwoCardFlowDecoration(true, 2)
                flowDecoration.verticalSpacing = SizeUtils.dpToPx(10f)
                addItemDecoration(flowDecoration)
                addOnScrollListener(ExposureScrollListener())
                // 滚动时通知记录在 tag 上的 ViewHolder 并清除 tag
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        (this@run.tag as? RecommendProductViewHolder)?.run {
                            removeMask()
                            recyclerView.tag = null
                        }
                    }
                })
                // Reading loadMoreHelper here creates it, so the helper exists before any
                // load-more or resume call.
                recommendProductAdapter.callBack = loadMoreHelper.callBack
            }
        }
    }

    private fun loadMoreIfNeeded(recommendProductAdapter: RecommendProductAdapter, view: RecommendListView) {
        if (recommendProductAdapter.data.size > 5) {
            view.loadMoreHelper.loadData()
        }
    }

    fun getCurrentChildRecyclerView(): ChildRecyclerView = recommendProductRv

    /**
     * needsLoadMore starts true and is cleared after the first refresh, so every later call does
     * nothing.
     */
    fun resumeLoadMore() {
        if (needsLoadMore) {
            loadMoreHelper.refresh()
            needsLoadMore = false
        }
    }

    fun setTrackInfo(
        pPageId: String = "",
        pPageName: String = "",
        pModuleId: String = "",
        pModule: String = "",
        pPositionId: String = "",
        pElementId: String = "",
        pElementName: String = ""
    ) {
        // Fields are filled as written here, not by matching names: pPageName sets sectionCode,
        // pModuleId sets positionCode, pPositionId sets exposurePrefix, pElementId sets
        // clickPrefix and pElementName sets sourceId. Omitted arguments become empty strings.
        recommendProductAdapter.run {
            pageCode = pPageId
            sectionCode = pPageName
            moduleName = pModule
            positionCode = pModuleId
            exposurePrefix = pPositionId
            clickPrefix = pElementId
            sourceId = pElementName
        }
    }
}
