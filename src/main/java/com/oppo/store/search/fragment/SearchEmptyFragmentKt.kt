/*
 * Shows a two-column staggered grid of recommended items, loaded through
 * SearchRecommendPresenterKt once the base fragment adds the recommend layout. initContentView
 * wires the list: a header holding the recommend title, an exposure scroll listener, and a
 * listener that shows or hides a return-to-top button. It then asks the presenter to load.
 * showRecommend is the view callback for that data. It either hides the title, or fills the
 * adapter, appends an end-of-list footer and passes the list to ExposureUtil after layout.
 */
package com.oppo.store.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.oppo.store.db.entity.search.bean.SearchResultBean
import com.oppo.store.mvp.view.MvpSmartColorFragment
import com.oppo.store.search.R
import com.oppo.store.search.adapter.SearchRecommendAdapterKt
import com.oppo.store.search.presenter.SearchRecommendPresenterKt
import com.oppo.store.search.view.ISearchRecommendContact
import com.oppo.store.search.widget.WaterFallGridItemDecoration
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition

class SearchEmptyFragmentKt : MvpSmartColorFragment<SearchRecommendPresenterKt>(), ISearchRecommendContact.View {

    /**
     * These three are assigned in initContentView and stay null until the content layout is added,
     * which is why every use goes through a safe call.
     */
    private var recyclerView: RecyclerView? = null
    private var recommendAdapter: SearchRecommendAdapterKt? = null
    private var returnTopView: View? = null

    /**
     * Found in the inflated header, not in the fragment layout, so it exists only after
     * initContentView builds the header.
     */
    private var recommendTitle:TextView?=null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initContentView runs in the block given to addContentViewAfterGetData, so view lookups
        // happen only after search_fragment_recommend is in place.
        addContentViewAfterGetData(R.layout.search_fragment_recommend) {
            initContentView()
        }
    }

    private fun initContentView() {
        recyclerView = findViewById(R.id.rv_search_recommend) as RecyclerView?
        returnTopView = findViewById(R.id.btn_list_return_top)
        returnTopView?.setOnClickListener {
            // The button hides itself before the jump back to position 0.
            returnTopView?.visibility = View.GONE
            recyclerView?.scrollToPosition(0)
        }
        recyclerView?.addOnScrollListener(ExposureScrollListener(1))
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val staggeredGridLayoutManager =
                    recyclerView.layoutManager as StaggeredGridLayoutManager
                //1、得到最后一个item的位置
                val lastItemPosition = IntArray(2)
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastItemPosition)
                // Only the second span decides: last positions [9, 10] show the button, while [7,
                // 8] hide it.
                if (lastItemPosition[1] > 8) {
                    returnTopView?.visibility = View.VISIBLE
                } else {
                    returnTopView?.visibility = View.GONE
                }
            }
        })

        recyclerView?.setHasFixedSize(true)
        val headerView =
            LayoutInflater.from(activity).inflate(R.layout.search_no_content_layout, null);
        recommendTitle=headerView.findViewById(R.id.tv_recommend_title)
        recommendAdapter = SearchRecommendAdapterKt()
        // The header goes in before the adapter is attached, so its title is in place when
        // showRecommend toggles it.
        recommendAdapter!!.addHeaderView(headerView)
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        recyclerView?.layoutManager = staggeredGridLayoutManager
        // The first argument, 2, matches the span count of the layout manager above.
        val itemDecoration = WaterFallGridItemDecoration(2, 8f)
        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.adapter = recommendAdapter
        // Loading starts only after the adapter is attached, so showRecommend finds
        // recommendAdapter set.
        mvpPresenter?.loadRecommend()
    }


    override fun createMvpPresenter(): SearchRecommendPresenterKt {
        return SearchRecommendPresenterKt()
    }

    companion object {
        fun createInstance(): SearchEmptyFragmentKt {
            return SearchEmptyFragmentKt()
        }
    }

    override fun isEmptyData(): Boolean {
        return false;
    }

    override fun showRecommend(bean: SearchResultBean?) {
        // When this check on bean?.infos passes, only the title is hidden. The adapter keeps its
        // current data and no footer is added.
        if (NullObjectUtil.b(bean?.infos)) {
            recommendTitle?.visibility=View.GONE
        } else {
            recommendTitle?.visibility=View.VISIBLE
            // The footer shows the end tip and hides the loading tip. Together with loadMoreEnd,
            // this marks the list as complete.
            val footerView: View =
                LayoutInflater.from(activity)
                    .inflate(R.layout.footer_load_or_no_more_item, null, false)
            footerView.findViewById<View>(R.id.tv_load_tips).setVisibility(View.GONE)
            footerView.findViewById<View>(R.id.tv_load_end_tips).setVisibility(View.VISIBLE)
            recommendAdapter?.addFooterView(footerView)
            recommendAdapter?.setNewData(bean?.infos)
            recommendAdapter?.loadMoreEnd()

            // Exposure waits for a global layout because the new items become child views only
            // after layout. The listener stays registered until its condition holds, then removes
            // itself.
            recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The header alone is one child, so at least one more attached child is
                    // needed. A null context means the fragment is detached, and the pass is
                    // skipped.
                    if (recyclerView?.childCount!! > 1 && context != null) {
                        ExposureUtil.j()
                            .m(ExposureScrolledPercentsCondition(DisplayUtil.m(context)))
                        ExposureUtil.j().f(recyclerView)
                        recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }

    }

    override fun reload() {
        // Repeats the same load that initContentView starts.
        mvpPresenter?.loadRecommend()
    }

    override fun onPause() {
        super.onPause()
        ExposureUtil.j().e()
    }


}
