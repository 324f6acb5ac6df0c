/*
 * Shows search results in a two-column staggered grid with sort tabs (comprehensive, newest, price
 * ascending or descending) and a filter button that opens the SearchActivity drawer. Every user
 * action goes through searchFiltered or loadSearchPage into presenter.loadSearchResult, and the
 * presenter answers through showResult, which renders the list, follows a link, or shows an empty
 * state. The sort selection is kept partly in the views' selected flags and partly in
 * priceAscending/priceDescending, and getSortType reads both. The views exist only after the
 * layout callback in onViewCreated, so every listener is attached inside that callback.
 */
package com.oppo.store.search.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.search.bean.SearchResultEntity
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.mvp.view.MvpSmartColorFragment
import com.oppo.store.search.R
import com.oppo.store.search.SearchActivity
import com.oppo.store.search.adapter.SearchStaggeredAdapterKt
import com.oppo.store.search.presenter.SearchResultPresenterKt
import com.oppo.store.search.view.ISearchResultContact
import com.oppo.store.search.widget.WaterFallGridItemDecoration
import com.oppo.store.util.LogUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.store.widget.FooterLoadMoreView
import com.oppo.widget.ActionBarToolBarMaintainer

class SearchResultFragmentKt : MvpSmartColorFragment<SearchResultPresenterKt?>(), ISearchResultContact.View {
    private var resultRecyclerView: RecyclerView? = null
    private var resultAdapter: SearchStaggeredAdapterKt? = null
    /**
     * searchPlace and searchSource come from the arguments or from loadSearchResults and are used
     * only for statistics in showResult.
     */
    private var searchPlace: Int = 0
    private var searchSource: Int = 0
    private var comprehensiveSortView: TextView? = null
    private var newestSortView: TextView? = null
    private var priceSortView: TextView? = null
    private var filterView: TextView? = null
    private var returnTopButton: ImageView? = null
    private var priceTopButton: Button? = null
    private var priceDownButton: Button? = null
    private var priceLayout: ConstraintLayout? = null
    /**
     * On the click path, at most one of the two price flags is true. The external setters at the
     * bottom can set both without touching the arrow buttons.
     */
    private var priceAscending: Boolean = false
    private var priceDescending: Boolean = false
    /**
     * True while results come from a sort or filter request, so an empty answer shows the
     * filter-empty layout instead of the activity's empty page.
     */
    private var resultFiltered: Boolean = false
    /**
     * Page of the last request: reset to 1 for new queries and incremented by load-more.
     */
    private var pageNum: Int = 1
    private val pageSize: Int = 10
    private var searchContent: String? = ""
    /**
     * Filter parameters of the last request, resent with every sort change and load-more.
     */
    private var filterList: ArrayList<HashMap<String, Any>> = ArrayList()

    /**
     * Falls back to an empty string when the fragment is not hosted by SearchActivity, for example
     * when it is detached.
     */
    private val searchKeyword: String
        get() {
            return if (activity is SearchActivity) {
                (activity as SearchActivity).searchStr
            } else ""
        }

    private fun initListener() {
        // Opens the drawer in normal mode (false), unlike the reset button below, which passes
        // true.
        this.filterView?.setOnClickListener { v ->
            this.filterView?.isSelected = true
            val activity = activity
            if (activity is SearchActivity) {
                val searchActivity = activity
                StatisticsUtil.trackSearchAction("搜索-筛选")
                searchActivity.openFilterDrawer(false)
            }
        }
        // Clicking the already selected tab does nothing, so no duplicate request is sent.
        this.comprehensiveSortView?.setOnClickListener { v ->
            if (!this@SearchResultFragmentKt.comprehensiveSortView!!.isSelected) {
                this@SearchResultFragmentKt.comprehensiveSortView?.isSelected = true
                this@SearchResultFragmentKt.newestSortView?.isSelected = false
                this@SearchResultFragmentKt.priceSortView?.isSelected = false
                priceAscending = false
                priceDescending = false
                priceTopButton?.isSelected = false
                priceDownButton?.isSelected = false
                // A copy is passed because loadSearchPage clears filterList before adding the new
                // data. Passing filterList itself would empty it first and drop every filter.
                val list = ArrayList<HashMap<String, Any>>()
                list.addAll(this@SearchResultFragmentKt.filterList)
                searchFiltered(0, list)
            }
        }
        this.newestSortView?.setOnClickListener { v ->
            if (!this@SearchResultFragmentKt.newestSortView!!.isSelected) {
                this@SearchResultFragmentKt.newestSortView?.isSelected = true
                this@SearchResultFragmentKt.comprehensiveSortView?.isSelected = false
                this@SearchResultFragmentKt.priceSortView?.isSelected = false
                priceAscending = false
                priceDescending = false
                priceTopButton?.isSelected = false
                priceDownButton?.isSelected = false
                val list = ArrayList<HashMap<String, Any>>()
                list.addAll(this@SearchResultFragmentKt.filterList)
                searchFiltered(0, list)
            }
        }
        // Each tap switches between the price orders. From nothing selected it goes to ascending,
        // then descending, then ascending again. For example, with asc=false and desc=false, the
        // else branch sets asc=true. The next tap sets asc=false and flips desc to true. The next
        // tap takes the first branch and sets it back to ascending.
        this.priceLayout?.setOnClickListener { v ->
            this@SearchResultFragmentKt.priceSortView?.isSelected = true
            if (priceDescending) {
                priceAscending = true
                priceDescending = false
            } else {
                priceAscending = !priceAscending
                if (!priceAscending) priceDescending = !priceDescending
            }
            priceTopButton?.isSelected = priceAscending
            priceDownButton?.isSelected = priceDescending
            val msg = if (priceAscending) "升序" else if (priceDescending) "降序" else "重置"
            LogUtil.debug("SearchResultFragmentKt", "initDrawerLayout: $msg")
            this@SearchResultFragmentKt.comprehensiveSortView?.isSelected = false
            this@SearchResultFragmentKt.newestSortView?.isSelected = false
            val list = ArrayList<HashMap<String, Any>>()
            list.addAll(this@SearchResultFragmentKt.filterList)
            searchFiltered(0, list)
        }
        // 8 is View.GONE: the sort and filter row stays hidden until showResult has results to
        // show.
        setFilterVisibility(8)
        (view?.findViewById<View>(R.id.result_reset_filter_btn) as Button).setOnClickListener { v ->
            val activity = activity
            if (activity is SearchActivity) {
                // 0 is View.VISIBLE: the reset drawer opens only while the filter tab is shown.
                if (this@SearchResultFragmentKt.filterView?.visibility == 0) {
                    val searchActivity = activity
                    searchActivity.openFilterDrawer(true)
                }
            }
        }
    }

    private fun initLoadMore() {
        // Load-more runs only when a presenter exists. It resends the current filters with
        // isLoadMore=true, so the page number advances.
        resultAdapter?.setOnLoadMoreListener({ mvpPresenter?.let {
            val list = ArrayList<HashMap<String, Any>>()
            list.addAll(this.filterList)
            loadSearchPage(0, list, true)
        } }, resultRecyclerView)
    }

    private fun initRecyclerView() {
        resultRecyclerView = findViewById(R.id.search_result_rv) as RecyclerView?
        resultRecyclerView?.addOnScrollListener(ExposureScrollListener(1))
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        resultRecyclerView?.layoutManager = manager
        resultAdapter = SearchStaggeredAdapterKt()
        initLoadMore()
        resultAdapter?.setLoadMoreView(FooterLoadMoreView())
        // Two spans match the two columns of the layout manager above. 8.0f is the spacing passed
        // to the decoration.
        resultRecyclerView?.addItemDecoration(WaterFallGridItemDecoration(2, 8.0f))
        resultRecyclerView?.adapter = resultAdapter
        resultRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val offset = ActionBarToolBarMaintainer.getScrollOffset(recyclerView)
                if (this@SearchResultFragmentKt.returnTopButton != null) {
                    // The return-to-top button appears once the list has scrolled at least 800
                    // offset units, as reported by ActionBarToolBarMaintainer.
                    if (offset >= 800) {
                        this@SearchResultFragmentKt.returnTopButton!!.visibility = View.VISIBLE
                    } else {
                        this@SearchResultFragmentKt.returnTopButton!!.visibility = View.GONE
                    }
                }
            }
        })
        if (returnTopButton != null) {
            returnTopButton!!.setOnClickListener {
                resultRecyclerView?.scrollToPosition(0)
            }
        }
    }

    /**
     * Must run before initRecyclerView and initListener, which use these fields through safe calls
     * and would quietly do nothing if they were still null.
     */
    private fun initView() {
        this.comprehensiveSortView = findViewById(R.id.zonghe) as TextView?
        this.newestSortView = findViewById(R.id.newest) as TextView?
        this.priceSortView = findViewById(R.id.price) as TextView?
        this.filterView = findViewById(R.id.filter) as TextView?
        returnTopButton = findViewById(R.id.return_to_btn) as ImageView?
        priceTopButton = findViewById(R.id.price_top) as Button?
        priceDownButton = findViewById(R.id.price_down) as Button?
        priceLayout = findViewById(R.id.price_layout) as ConstraintLayout?
    }

    private fun loadSearchPage(pageNum: Int, data: ArrayList<HashMap<String, Any>>?, isLoadMore: Boolean) {
        // Replaces the stored filters. A null or empty list leaves no filters.
        filterList.clear()
        if (data != null && !data.isEmpty()) {
            filterList.addAll(data)
        }
        // Chooses the statistics label from the current sort. Both price orders share one label.
        val sortTypeText: String = when (this.getSortType()) {
            1 -> "搜索-综合"
            2 -> "搜索-最新"
            3, 4 -> "搜索-价格"
            else -> ""
        }
        LogUtil.debug("SearchResultFragmentKt", "resultFilter: $sortTypeText")
        // For example, pageNum 3 becomes 4 on load-more, and any other request starts again at
        // page 1.
        if (isLoadMore) {
            this.pageNum++
        } else {
            this.pageNum = 1
        }
        mvpPresenter?.loadSearchResult(searchContent, this.pageNum, pageSize, this.getSortType(), filterList)
        StatisticsUtil.trackSearchAction(sortTypeText)
    }

    /**
     * These three helpers do nothing unless the host is SearchActivity, and each one asks the
     * activity to swap the visible child fragment.
     */
    private fun showDefaultFragmentOnActivity() {
        var activity = activity
        if (activity is SearchActivity) {
            val searchActivity = activity as SearchActivity?
            searchActivity!!.showDefaultFragment()
        }
    }

    private fun showActivityEmpty() {
        var activity = activity
        if (activity is SearchActivity) {
            val searchActivity = activity as SearchActivity?
            searchActivity!!.showEmptyFragment()
        }
    }

    private fun showActivityLoading() {
        var activity = activity
        if (activity is SearchActivity) {
            val searchActivity = activity as SearchActivity?
            searchActivity!!.showResultFragment()
        }
    }

    /**
     * Also shows the comprehensive tab as selected when getSortType falls back to 1, so the
     * default sort is shown once the row appears.
     */
    private fun setFilterVisibility(visibility: Int) {
        this.filterView?.visibility = visibility
        this.comprehensiveSortView?.visibility = visibility
        this.newestSortView?.visibility = visibility
        this.priceLayout?.visibility = visibility
        if (this.getSortType() == 1) {
            this.comprehensiveSortView?.isSelected = true
        }
    }

    // 1 综合，2 最新，3 价格升序，4 价格降序；都未选中时按综合处理
    private fun getSortType(): Int {
        // The checks run in priority order. The price tab's own selected flag is never read, only
        // the two price booleans.
        val type = when {
            this.comprehensiveSortView?.isSelected == true -> 1
            this.newestSortView?.isSelected == true -> 2
            this.priceAscending -> 3
            this.priceDescending -> 4
            else -> 1
        }
        return type
    }

    /**
     * Presenter callback. pageIndex ends as 1 for a shown list, 2 for a link jump and 0 for
     * nothing shown, and is reported in the final statistics call.
     */
    override fun showResult(data: SearchResultEntity?) {
        var logAction = ""
        var pageIndex = 1
        val result = data?.resultBean
        // The page comes from the response, not from the field. It defaults to 1 when the response
        // is null or has no page.
        val pageNum = data?.pageNum ?: 1
        if (result != null && result.infos != null && result.infos.size > 0) {
            // A first-page answer always starts at the top, even after a sort change deep in the
            // list.
            if (this.pageNum == 1) {
                (view?.findViewById<View>(R.id.search_result_rv) as RecyclerView).scrollToPosition(0)
            }
            if (resultRecyclerView?.viewTreeObserver != null) {
                // The listener removes itself only after at least one child is laid out and the
                // fragment still has a context, so exposure is checked once against real items.
                resultRecyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (resultRecyclerView!!.childCount > 0 && this@SearchResultFragmentKt.context != null) {
                            ExposureUtil.getInstance().checkExposure(resultRecyclerView)
                            if (resultRecyclerView != null && resultRecyclerView!!.viewTreeObserver != null) {
                                resultRecyclerView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        }
                    }
                })
            }
            this.setFilterVisibility(View.VISIBLE)
            // With active filters the tab always stays visible. Otherwise it is shown only when
            // the response's filter value is exactly 1, so null, 0 or 2 hide it.
            if (filterView != null) {
                val visibility: Int
                visibility = if (filterList.isEmpty()) {
                    if (result.filter != null) {
                        if (result.filter != 1) View.GONE else View.VISIBLE
                    } else View.GONE
                } else View.VISIBLE
                filterView!!.visibility = visibility
            }
            // Clears any earlier "no filtered results" state now that items have arrived.
            if ((view?.findViewById<View>(R.id.filter_empty_layout) as ConstraintLayout).visibility == View.VISIBLE) {
                (view?.findViewById<View>(R.id.filter_empty_layout) as ConstraintLayout).visibility = View.GONE
            }
            // Type 2 responses are listed in the grid. Any other type with a first item is treated
            // as a jump target.
            if (result.type == 2) {
                this.showActivityLoading()
                if (resultRecyclerView != null && resultRecyclerView!!.visibility == View.GONE) {
                    resultRecyclerView!!.visibility = View.VISIBLE
                }
                // The first page replaces the adapter data and takes its searchId from the first
                // item for logging. Later pages append and end the load-more spinner.
                if (pageNum == 1) {
                    logAction = result.infos[0].searchId
                    resultAdapter?.setNewData(result.infos)
                } else {
                    resultAdapter?.addData(result.infos)
                    resultAdapter?.loadMoreComplete()
                }
            } else if (result.infos[0] != null) {
                pageIndex = 2
                val bean = SensorsBean()
                bean.setValue("module", ContextGetter.getContext().getString(R.string.statistics_search_results_of_jump))
                bean.setValue("adId", result.id?.toString())
                bean.setValue("adName", this.searchKeyword)
                StatisticsUtil.trackSensorsEvent("storeapp_ad_clk", bean)
                val interpreter = DeepLinkInterpreter(result.infos[0].link, if (result.infos[0].isLogin) LoginInterceptor() else null)
                interpreter.open(activity, null)
                this.showDefaultFragmentOnActivity()
            } else {
                pageIndex = 0
            }
        } else {
            // No items: a later page ends paging, a filtered request shows the in-fragment empty
            // layout, and a plain search shows the activity's empty page and hides the sort row.
            if (pageNum > 1) {
                resultAdapter?.loadMoreEnd()
            } else if (resultFiltered) {
                (view?.findViewById<View>(R.id.filter_empty_layout) as ConstraintLayout).visibility = View.VISIBLE
                resultRecyclerView?.visibility = View.GONE
            } else {
                this.showActivityEmpty()
                this.setFilterVisibility(View.GONE)
            }
            pageIndex = 0
        }
        StatisticsUtil.trackSearchResult(pageIndex, searchPlace, searchSource, this.searchKeyword, logAction)
    }

    fun isResultFiltered(): Boolean {
        return this.resultFiltered
    }

    /**
     * Clears all sort and filter selection without sending a request. The next request therefore
     * uses the comprehensive sort and no filters.
     */
    fun resetFilterState() {
        this.comprehensiveSortView?.isSelected = false
        this.newestSortView?.isSelected = false
        this.priceSortView?.isSelected = false
        this.priceAscending = false
        this.priceDescending = false
        this.priceTopButton?.isSelected = false
        this.priceDownButton?.isSelected = false
        this.filterView?.isSelected = false
        if (!filterList.isEmpty()) filterList.clear()
    }

    /**
     * When not filtered but filters remain, it clears them and reloads the results. That reload
     * goes through searchFiltered, which sets resultFiltered back to true.
     */
    fun refreshFilterState() {
        if (this.resultFiltered) {
            this.filterView?.isSelected = true
        } else {
            this.filterView?.isSelected = false
            if (!filterList.isEmpty()) {
                filterList.clear()
                searchFiltered(0, null)
            }
        }
    }

    /**
     * Always requests from the first page and marks the result as filtered, which changes how an
     * empty response is shown in showResult.
     */
    fun searchFiltered(pageNum: Int, data: ArrayList<HashMap<String, Any>>?) {
        resultFiltered = true
        loadSearchPage(pageNum, data, false)
    }

    /**
     * Arguments are read before the first request so it uses the passed search content. The
     * request itself does not wait for the layout callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (null != bundle) {
            this.searchContent = bundle.getString("search_content")
            this.searchPlace = bundle.getInt("search_place")
            this.searchSource = bundle.getInt("search_source")
        }
        // The order matters: initView finds the views that initRecyclerView and initListener then
        // use.
        addContentViewAfterGetData(R.layout.search_result_layout) {
            initView()
            initRecyclerView()
            initListener()
        }
        // The first request uses the overload without sort type or filters.
        mvpPresenter?.loadSearchResult(this.searchContent, 1, this.pageSize)
    }

    override fun isEmptyData(): Boolean {
        return false
    }

    override fun reload() {

    }

    /**
     * Supplies the presenter that mvpPresenter returns.
     */
    override fun createMvpPresenter(): SearchResultPresenterKt {
        return SearchResultPresenterKt()
    }

    fun isPriceAscending(): Boolean {
        return this.priceAscending
    }

    fun isPriceDescending(): Boolean {
        return this.priceDescending
    }

    /**
     * A new keyword keeps the current sort and filters but clears the filtered flag, so an empty
     * answer shows the activity's empty page.
     */
    fun searchByKeyword(keyword: String?, pageNum: Int, pageSize: Int) {
        this.resultFiltered = false
        this.searchContent = keyword
        this.pageNum = pageNum
        mvpPresenter?.loadSearchResult(keyword, pageNum, pageSize, this.getSortType(), filterList)
    }

    /**
     * Unlike searchByKeyword, this sends no sort or filters and leaves resultFiltered unchanged.
     * It also updates the source reported by showResult's statistics.
     */
    fun loadSearchResults(keyword: String?, pageNum: Int, pageSize: Int, searchSource: Int) {
        this.searchSource = searchSource
        this.searchContent = keyword
        this.pageNum = pageNum
        mvpPresenter?.loadSearchResult(keyword, pageNum, pageSize)
    }

    /**
     * Sets only the flag, not the arrow buttons, so the arrows may not match until the next price
     * tap.
     */
    fun setPriceAscending(priceAscending: Boolean) {
        this.priceAscending = priceAscending
    }

    fun setPriceDescending(priceDescending: Boolean) {
        this.priceDescending = priceDescending
    }

    fun setResultFiltered(resultFiltered: Boolean) {
        this.resultFiltered = resultFiltered
    }

    override fun onPause() {
        super.onPause()
        // Exposure data collected while scrolling is flushed whenever the fragment pauses.
        ExposureUtil.getInstance().flushExposure()
    }

    companion object {

        /**
         * These keys match the strings read in onViewCreated.
         */
        const val searchContentKey = "search_content"
        const val searchSourceKey = "search_source"
        const val searchPlaceKey = "search_place"

        /**
         * A fragment without arguments keeps an empty search content and zero place and source
         * until loadSearchResults or searchByKeyword sets them.
         */
        fun create(): SearchResultFragmentKt {
            val fragment = SearchResultFragmentKt()
            return fragment
        }

        /**
         * 使用参数的方式创建 Fragment
         * @param content 搜索的内容
         */
        fun createWithArgs(content: String, place: Int, source: Int): SearchResultFragmentKt {
            val fragment = SearchResultFragmentKt()
            // Place and source are read back with getInt, so a missing value reads as 0.
            val bundle = Bundle()
            bundle.putString(searchContentKey, content)
            bundle.putInt(searchPlaceKey, place)
            bundle.putInt(searchSourceKey, source)
            fragment.arguments = bundle
            return fragment
        }
    }
}
