/*
 * Shows a home-feed item made of a header and a nested staggered-grid recommendation list. The
 * init block builds the list once: layout manager, adapter, load-more footer, empty view,
 * decoration and an exposure scroll listener. Only after that is a RecommendLoadMoreHelper
 * created, and its callback is wired into the adapter. bind passes header and reporting data to
 * the header and adapter, and it fetches list data only on the first bind or when the detail's
 * sensorId changes. Scroll state changes and onReleaseRequested release an
 * OldProductCardViewHolder kept in the list's tag.
 */
package com.oppo.store.home.adapter.viewholder

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.home.R
import com.oppo.store.home.util.ThemeInfo
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.RecommendLoadMoreHelper
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.store.widget.FooterLoadMoreView
import com.oppo.store.widget.TwoCardFlowDecoration
import com.oppo.store.widget.viewholder.NestedCategoryContentAdapter
import com.oppo.store.widget.viewholder.OldProductCardViewHolder
import com.oppo.widget.LoadingView
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.oppo.widget.recyclerview.ChildRecyclerView
import com.oppo.widget.theme.OnThemeChangedListener

class NestedRecommendFlowViewHolder internal constructor(item: View, themeInfo: ThemeInfo?) :
    BaseRViewHolder<HomeDataBean>(item), OnThemeChangedListener {
    private val headerLayout: HomeProductHeaderLayout by lazy { item.findViewById(R.id.id_title_layout) }
    private val listRecyclerView: ChildRecyclerView by lazy { item.findViewById(R.id.flow_list) }
    private val decoration: TwoCardFlowDecoration by lazy { TwoCardFlowDecoration().apply { setSpacing(0) } }

    /**
     * firstBind forces the first fetch whatever the sensorId is; sensorId then remembers the last
     * fetched id, so rebinding with the same id does not reload.
     */
    private var firstBind = true

    private var sensorId: String? = ""

    /**
     * The theme colour is read once, when the adapter is first created; a null themeInfo gives an
     * empty colour.
     */
    val categoryAdapter: NestedCategoryContentAdapter by lazy {
        NestedCategoryContentAdapter().apply { setThemeColor(themeInfo?.getThemeColor() ?: "") }
    }

    var tabName = ""
    var moduleName = ""

    private var loadMoreHelper: RecommendLoadMoreHelper? = null

    init {
        // setupList runs while loadMoreHelper is still null. The load-more listener reads the
        // field only when it fires, and its ?. handles a helper that was never created.
        setupList()
        // With a null context no helper exists, so no callback is set and no data is ever fetched.
        loadMoreHelper = listRecyclerView.context?.let {
            RecommendLoadMoreHelper(it, categoryAdapter)
        }.also {
            it?.let { categoryAdapter.setCallback(it.getCallback()) }
        }
    }

    fun getRecyclerView(): ChildRecyclerView {
        return listRecyclerView
    }

    private fun releaseOldProductCard() {
        (listRecyclerView.tag as? OldProductCardViewHolder)?.let {
            it.release()
            // Clearing the tag after release means a later scroll or release request does not
            // release the same card again.
            listRecyclerView.tag = null
        }
    }

    private fun setupList() {
        setupLayoutManager()
        val loadMoreView = FooterLoadMoreView()
        categoryAdapter.setLoadMoreView(loadMoreView)
        categoryAdapter.bindLoadMoreView(loadMoreView)
        categoryAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Paging continues only when more than five items are loaded; for example, with 3
            // items the footer is ended at once instead of requesting more.
            if (categoryAdapter.data.size > 5) {
                this.loadMoreHelper?.loadMore()
            } else {
                categoryAdapter.loadMoreEnd()
            }
        }, listRecyclerView)
        listRecyclerView.adapter = categoryAdapter
        LoadingView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }.also {
            categoryAdapter.setEmptyView(it)
        }
        listRecyclerView.addItemDecoration(decoration)
        listRecyclerView.addOnScrollListener(object : ExposureScrollListener(1) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every scroll state change releases the card stored in the list's tag.
                releaseOldProductCard()
            }
        })
    }

    private fun setupLayoutManager() {
        // 默认两列
        val gridCount = if (DisplayUtil.isLargeScreen()) 3 else 2
        listRecyclerView.layoutManager =
            CrashCatchStaggeredGridLayoutManager(
                gridCount, RecyclerView.VERTICAL
            ).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
    }

    override fun bind(data: HomeDataBean) {
        data.details?.let {
            it.getOrNull(0)?.let { currentDetail ->
                if (data.headerInfo == null) {
                    headerLayout.visibility = View.GONE
                }
                if (data.headerInfo != null) {
                    headerLayout.bind(data, tabName)
                    moduleName = data.title
                }
                val reportModuleName: String =
                    StoreExposureUtils.getModuleName(context, tabName, moduleName)
                categoryAdapter.setModuleName(reportModuleName)
                // The adapter gets home_recommend_section_id while the load-more helper gets
                // mine_recommend_section_id.
                categoryAdapter.setSectionId(itemView.resources.getString(R.string.home_recommend_section_id))
                categoryAdapter.setModuleCode(data.id.toString())
                loadMoreHelper?.setSectionId(itemView.resources.getString(R.string.mine_recommend_section_id))
                categoryAdapter.setShowNotInterestedButton(currentDetail.isShowNotInterestedButton)
                // Reloads on first bind or a changed sensorId; rebinding an unchanged item keeps
                // the loaded list and its paging.
                if (firstBind || sensorId != currentDetail.sensorId) {
                    loadMoreHelper?.loadData(currentDetail.sensorId)
                    firstBind = false
                    sensorId = currentDetail.sensorId
                }
            }
        }
    }

    fun refreshAdapter() {
        // Jumps to the top first, then notifies the adapter 50 ms later through a post on the
        // list.
        listRecyclerView.scrollToPosition(0)
        listRecyclerView.postDelayed({
            listRecyclerView.adapter?.notifyDataSetChanged()
        }, 50)
    }

    fun onReleaseRequested(first: Int, last: Int) {
        // Uses the same release path as scroll state changes.
        releaseOldProductCard()
    }

    override fun onThemeSelected(color: String?) {
        // Any exception from setting the header colours is caught and logged, so a theme change
        // never propagates it.
        try {
            headerLayout.titleColor = color
            headerLayout.setMoreColor(color)
        } catch (e: Exception) {
            LogUtil.logDebugTagged(
                "NestedRecommendFlowViewHolder",
                "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore"
            )
        }
    }
}
