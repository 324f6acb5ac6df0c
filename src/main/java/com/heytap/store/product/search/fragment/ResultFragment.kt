/*
 * Shows product search results inside the search activity, driven by the activity-scoped
 * SearchViewModel. It observes the view model's result, brand, loading, error and feedback-link
 * LiveData and renders them into a staggered product grid, a horizontal classification strip, a
 * sort panel and a brand header with video. User actions on the sort panel, classification items,
 * empty-state tips and load-more all call viewModel.searchProduct, usually followed by posting
 * loading state 1, and the answers come back through searchResultEvent or errorEvent.
 * showFragmentContentView must run first: it wires every view, registers the observers and ends in
 * the Blank state. App bar scroll offsets then drive the background alphas, the status bar and
 * back icon shade, and the shrinking of the classification icons.
 */
package com.heytap.store.product.search.fragment

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.http.ErrorCode
import com.heytap.store.base.core.http.HttpException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.widget.databinding.ViewBindingAdapter
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.R
import com.heytap.store.product.category.widget.recyclerview.CenterLayoutManager
import com.heytap.store.product.common.data.SearchResultBean
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductResultFragmentLayoutBinding
import com.heytap.store.product.productdetail.utils.status.Gloading
import com.heytap.store.product.search.SearchActivity
import com.heytap.store.product.search.adapter.SearchEmptyTipsAdapter
import com.heytap.store.product.search.adapter.SearchResultAdapter
import com.heytap.store.product.search.adapter.SearchResultClassificationAdapter
import com.heytap.store.product.search.const_.FilterPosition
import com.heytap.store.product.search.data.createDefaultInfosBean
import com.heytap.store.product.search.utils.AppBarStateChangeListener
import com.heytap.store.product.search.utils.BrandVideoManager
import com.heytap.store.product.search.utils.SearchSource
import com.heytap.store.product.search.utils.applyBackRadius
import com.heytap.store.product.search.utils.applyDividerHeight
import com.heytap.store.product.search.utils.applyIconLayout
import com.heytap.store.product.search.utils.applyItemStroke
import com.heytap.store.product.search.utils.applyTextMargin
import com.heytap.store.product.search.utils.applyTextSelected
import com.heytap.store.product.search.utils.clearExposureRecords
import com.heytap.store.product.search.utils.delayRecyclerExposure
import com.heytap.store.product.search.utils.filterFittingTips
import com.heytap.store.product.search.utils.getQuickEntryLabels
import com.heytap.store.product.search.utils.trackDirectSearchClick
import com.heytap.store.product.search.utils.trackFeedbackClick
import com.heytap.store.product.search.utils.trackFilterClick
import com.heytap.store.product.search.utils.trackModuleClick
import com.heytap.store.product.search.utils.trackSearchResult
import com.heytap.store.product.search.utils.trackSearchReturn
import com.heytap.store.product.search.view.FilterRequestData
import com.heytap.store.product.search.view.SearchSortPanelCallback
import com.heytap.store.product.search.view.SortState
import com.heytap.store.product.search.viewmodel.SearchViewModel
import java.net.URI
import java.net.URISyntaxException
import kotlin.math.abs

class ResultFragment : StoreBaseFragment<SearchViewModel, PfProductResultFragmentLayoutBinding>() {
    override val layoutId = R.layout.pf_product_result_fragment_layout

    /**
     * Pairs a numeric result-type code with a label string; only the Int part is read here. It is
     * compared with SearchResultBean.resultCount to pick the empty header layout, and code 2 also
     * turns an otherwise normal page into SearchEmpty in observeSearchResults.
     */
    enum class EmptyState(val value: Pair<Int, String>) {
        DEFAULT(Pair(4, "无结果-标准")),
        RECOMMENDED(Pair(2, "无结果-改写词条")),
        TIPS(Pair(3, "无结果-推荐热词"))
    }

    /**
     * Page states applied by switchToState. Each one picks the Gloading view and sets the
     * visibility of the result list, sort panel and filter-empty layout, except LoadMoreFail,
     * which only touches the load-more footer.
     */
    private enum class ContentState {
        Blank, Normal, FilterEmpty, SearchEmpty, NetFail, OtherFail, LoadMoreFail
    }

    /**
     * Created in initVideoManager and null before that, so every use goes through a safe call.
     */
    private var brandVideoManager: BrandVideoManager? = null

    /**
     * Only used by buildFilterRequestJson.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    private val adapter: SearchResultAdapter by lazy {
        SearchResultAdapter()
    }

    /**
     * Keeps the chosen classification as selectedInfo (index, second, third) plus selectedKey;
     * observeSearchResults resets it to index -1 with empty strings, and tracking treats -1 as no
     * item chosen.
     */
    private val classificationAdapter: SearchResultClassificationAdapter by lazy {
        SearchResultClassificationAdapter()
    }

    /**
     * 全部标签选中状态
     */
    var classificationAllSelected: Boolean = false

    /**
     * The base fragment's own loading view is turned off; loading, error and empty views come from
     * gloadingHolder, which initLoading wraps around the coordinator layout.
     */
    override val needLoadingView = false
    private var gloadingHolder: Gloading.Holder? = null

    /**
     * Pixel height of the search bar, read in initAppBar; it is 0 until then, so any header height
     * computed earlier leaves it out.
     */
    var searchLayoutHeight = 0

    /**
     * Last classification icon fraction, rounded to two decimals, applied by
     * updateAppBarScrollEffects; comparing against it skips a relayout when the fraction has not
     * changed.
     */
    var scrollFraction: Float = 0f

    /**
     * Ties the brand video to the app bar state: EXPANDED plays it, COLLAPSED stops it, and IDLE
     * resumes it only when the previous state was COLLAPSED. Every offset change also reruns
     * updateAppBarScrollEffects.
     */
    private val appBarStateChangeListener = object : AppBarStateChangeListener() {
        // Previous state seen by this listener, so an IDLE callback can tell whether it follows
        // COLLAPSED.
        private var state: State = State.IDLE

        override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
            if (isAdded.not()) return
            when (state) {
                State.EXPANDED -> {
                    brandVideoManager?.playIfNeeded()
                }
                State.IDLE -> {
                    when (this.state) {
                        State.COLLAPSED -> {
                            brandVideoManager?.playIfNeeded()
                        }
                        else -> {
                        }
                    }
                }
                State.COLLAPSED -> {
                    brandVideoManager?.stopVideo()
                }
                else -> {
                }
            }
            // A null state keeps the previous value, so the next IDLE comparison still has
            // something to compare with.
            this.state = state ?: this.state
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
            super.onOffsetChanged(appBarLayout, offset)
            // Offset callbacks can still arrive after the fragment is detached;
            // updateAppBarScrollEffects calls requireContext, which throws when the fragment is
            // not attached.
            if (isAdded.not()) return
            updateAppBarScrollEffects(offset)
        }
    }

    /**
     * Alias for adapter; both names refer to the same lazily created instance.
     */
    private val resultAdapter: SearchResultAdapter
        get() = adapter

    /**
     * Decelerating curve for the search bar background alpha: the alpha rises quickly at the start
     * of the scroll and flattens near the end.
     */
    private val interpolator: PathInterpolator by lazy {
        PathInterpolator(0f, 0f, 0.6f, 1f)
    }

    /**
     * Ease-in curve used for the brand background and app bar background alpha, so both change
     * slowly at first and faster near the end.
     */
    private val easeInInterpolator: PathInterpolator by lazy {
        PathInterpolator(0.42f, 0f, 1f, 1f)
    }

    /**
     * Read once when the fragment is constructed; the header minimum height and the search
     * background height are built on it.
     */
    var statusBarHeight = SystemUIUtils.getStatusBarHeight()

    /**
     * Order matters: searchLayoutHeight must be loaded before the two height updates use it. The
     * header starts as if the sort panel were shown and the classification strip hidden, and the
     * offset listener is attached last.
     */
    private fun initAppBar() {
        searchLayoutHeight = resources.getDimensionPixelSize(R.dimen.pf_product_search_search_layout_height)
        updateHeaderMinimumHeight(true, false)
        updateCoordinatorHeight()
        applyTopPadding()
        binding?.resultAppbar?.addOnOffsetChangedListener(appBarStateChangeListener)
    }

    /**
     * Pushes the app bar content below the status bar plus the search bar, the same total height
     * that updateCoordinatorHeight gives the search background.
     */
    private fun applyTopPadding() {
        binding?.resultSearchAppbarContainer?.let { container ->
            ViewBindingAdapter.bindPadding(
                container,
                0,
                SystemUIUtils.getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.pf_product_search_search_layout_height),
                0,
                0
            )
        }
    }

    /**
     * Sets the container's minimumHeight to status bar plus search bar, plus the classification
     * strip height and 12dp when needClassificationPanel is true, plus the sort panel height when
     * needSortPanel is true. The panel's top margin is added only if the classification strip or
     * brand layout is currently visible, the same rule observeBrandResult uses for that margin.
     * Example: sort panel only, neither strip nor brand shown, gives statusBar + searchLayout +
     * sortPanelHeight.
     */
    private fun updateHeaderMinimumHeight(needSortPanel: Boolean, needClassificationPanel: Boolean) {
        binding?.resultSearchAppbarContainer?.apply {
            // These two flags come from the views' current visibility, independent of the two
            // parameters.
            val classificationShown = binding?.classificationLayout?.isVisible == true
            val filterShown = binding?.searchBrandLayout?.isVisible == true
            minimumHeight = statusBarHeight + searchLayoutHeight +
                // 分类标签的高度
                (if (needClassificationPanel) (resources.getDimensionPixelSize(R.dimen.pf_product_search_classification_text_max_width) + DisplayUtil.dp2px(12f)) else 0) +
                // 排序面板的高度
                (if (needSortPanel) (
                    resources.getDimensionPixelSize(R.dimen.pf_product_search_sort_panel_height)
                        + (
                        if (classificationShown) {
                            resources.getDimensionPixelSize(R.dimen.pf_product_search_sort_panel_margin_top)
                        } else {
                            if (filterShown) {
                                resources.getDimensionPixelSize(R.dimen.pf_product_search_sort_panel_margin_top)
                            } else {
                                0
                            }
                        }
                        )
                    ) else 0)
        }
    }

    /**
     * The search background spans the status bar plus the search bar; updateAppBarScrollEffects
     * fades it in as the app bar scrolls.
     */
    private fun updateCoordinatorHeight() {
        binding?.resultSearchLayoutBg?.layoutParams?.height = statusBarHeight + searchLayoutHeight
    }

    /**
     * The fixed "all" item sits outside the RecyclerView, and it and the adapter's items exclude
     * each other: choosing one deselects the other. Both trigger a search of the current key with
     * FilterPosition.CLASSIFICATION followed by loading state 1.
     */
    private fun initClassificationRecyclerView() {
        binding?.viewSearchResultClassificationItem?.iconView?.setImageResource(R.drawable.pf_product_search_result_classification_item_all_icon)
        binding?.viewSearchResultClassificationItem?.titleText?.text = "全部"
        binding?.viewSearchResultClassificationItem?.rootLayout?.setOnClickListener {
            // Clicking an already selected all item does nothing, so it never issues a duplicate
            // search.
            if (classificationAllSelected.not()) {
                classificationAllSelected = true
                classificationAdapter.clearSelection()
                applyItemStroke(binding?.viewSearchResultClassificationItem?.frameContainer, classificationAllSelected)
                applyTextSelected(binding?.viewSearchResultClassificationItem?.titleText, classificationAllSelected)
                // The all item searches with empty filter and category strings, unlike an adapter
                // item below.
                viewModel.searchProduct(
                    viewModel.searchRecord.key,
                    SearchSource.ClassificationAll,
                    "",
                    "",
                    filterPosition = FilterPosition.CLASSIFICATION
                )
                // Posting 1 shows the loading view through observeLoadingState; switchToState
                // replaces it when the result or error arrives.
                viewModel.loadingState.postValue(1)
            }
        }
        // An adapter item deselects the all item and searches with the activity's current filter
        // string and category key.
        classificationAdapter.selectionListener = {
            classificationAllSelected = false
            applyItemStroke(binding?.viewSearchResultClassificationItem?.frameContainer, classificationAllSelected)
            applyTextSelected(binding?.viewSearchResultClassificationItem?.titleText, classificationAllSelected)
            viewModel.searchProduct(
                viewModel.searchRecord.key,
                SearchSource.ClassificationItem,
                searchActivity?.getFilterPair()?.first ?: "",
                searchActivity?.getCategoryKey() ?: "",
                filterPosition = FilterPosition.CLASSIFICATION
            )
            viewModel.loadingState.postValue(1)
            null
        }
        binding?.rvResultSearchClassification?.also { recyclerView ->
            classificationAdapter.bindToRecyclerView(recyclerView)
            recyclerView.adapter = classificationAdapter

            // With no context the layout manager stays null.
            val layoutManager = context?.let {
                CenterLayoutManager(it).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
            }
            recyclerView.layoutManager = layoutManager
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    private fun initEmptyLayout() {
        // The filter-empty layout's button calls the activity's resetFilters; this fragment does
        // not search from here.
        binding?.resultFilterEmptyLayout?.onButtonClicked = {
            searchActivity?.resetFilters()
        }
    }

    private fun initSortPanel() {
        binding?.apply {
            // Sort changes pick the category that goes with the new sort: a selected filter button
            // wins and uses the filter pair's category, a visible classification strip uses the
            // activity's category key, otherwise FilterPosition.NOT with the filter pair's
            // category. The filter string is sent in every case, then the module click is tracked
            // and loading shown.
            resultSearchPanel.callback = object : SearchSortPanelCallback {
                override fun onSortChanged(state: SortState) {
                    val filterPair = searchActivity?.getFilterPair()
                    val filterPosition: FilterPosition
                    val filterCategory: String
                    if (resultSearchPanel.getFilterButtonSelected()) { // 按筛选请求
                        filterPosition = FilterPosition.FILTER
                        filterCategory = filterPair?.second ?: ""
                    } else {
                        if (classificationLayout.isVisible) {   // 按分类请求
                            filterPosition = FilterPosition.CLASSIFICATION
                            filterCategory = searchActivity?.getCategoryKey() ?: ""
                        } else {
                            filterPosition = FilterPosition.NOT
                            filterCategory = filterPair?.second ?: ""
                        }
                    }
                    viewModel.searchProduct(
                        viewModel.searchRecord.key,
                        SearchSource.Sort,
                        filterPair?.first ?: "",
                        filterCategory,
                        filterPosition = filterPosition
                    )

                    trackModuleClick(state.module)

                    viewModel.loadingState.postValue(1)
                }

                override fun onFilterClicked() {
                    // The filter button resets the activity's filters and tracks the click without
                    // starting a search here.
                    searchActivity?.resetFilters()
                    trackFilterClick()
                }
            }
        }
    }

    private fun initRecyclerView() {
        binding?.resultSearchRv?.apply {
            adapter = resultAdapter

            // 添加瀑布流布局
            layoutManager = StaggeredGridLayoutManager(if (DisplayUtil.isPadWindow()) 3 else 2, StaggeredGridLayoutManager.VERTICAL)
            // Load-more requests page + 1 with the same key and FilterPosition as the last
            // request. The category comes from the filter pair, except that a classification
            // request uses the activity's category key instead. Its result returns through
            // searchResultEvent with source LoadMore and is appended.
            resultAdapter.setOnLoadMoreListener({
                val filterPair = searchActivity?.getFilterPair()
                var categoryKey = filterPair?.second ?: ""
                if (binding != null) {
                    if (viewModel.searchRecord.filterPosition == FilterPosition.CLASSIFICATION) {
                        categoryKey = searchActivity?.getCategoryKey() ?: ""
                    }
                }
                viewModel.searchProduct(
                    viewModel.searchRecord.key,
                    SearchSource.LoadMore,
                    filterPair?.first ?: "",
                    categoryKey,
                    viewModel.searchRecord.page + 1,
                    filterPosition = viewModel.searchRecord.filterPosition
                )
            }, this)

            resultAdapter.setLoadMoreView(FooterLoadMoreView())
            // With no item animator, setNewData and addData redraw at once without change
            // animations.
            itemAnimator = null
            addItemDecoration(createStaggerItemDecoration())

            // Shows the scroll-to-top button once the list has scrolled at least half the
            // RecyclerView's height, e.g. a 2000 px tall list shows it from offset 1000 and hides
            // it below. The parent is relaid out only when the visibility actually changes.
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val offset = recyclerView.computeVerticalScrollOffset()
                        val edge = recyclerView.height / 2
                        val visibility = if (offset < edge) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        if (visibility != binding?.resultScrollToTop?.visibility) {
                            binding?.resultScrollToTop?.visibility = visibility
                            binding?.resultSearchContent?.requestLayout()
                        }
                    }
                }
            )
            addOnScrollListener(ExposureScrollListener(1))
        }
    }

    /**
     * Every grid item gets the spacing below it; full-span items also get it above, normal cells
     * get none above. The spacing is read once when the decoration is created and is 0 without a
     * context; views without staggered layout params keep zero offsets.
     */
    private fun createStaggerItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            val spacing = context?.resources?.getDimensionPixelSize(R.dimen.pf_product_search_stagger_spacing) ?: 0

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
                if (params.isFullSpan) {
                    outRect.top = spacing
                } else {
                    outRect.top = 0
                }
                outRect.bottom = spacing
            }
        }
    }

    private fun initClickListeners() {
        // Jumps to the first item without animation and re-expands the app bar so the header shows
        // again.
        binding?.resultScrollToTop?.setOnClickListener {
            binding?.resultSearchRv?.scrollToPosition(0)
            binding?.resultAppbar?.setExpanded(true, false)
        }

        binding?.resultFeedback?.apply {
            // Builds the feedback URL from the current link with the search word, the previous
            // search words and the result's recommendReason as algorithmId. A blank link does
            // nothing; if building the URI throws, the exception is reported and no navigation or
            // tracking happens.
            setOnClickListener {
                val feedBackLink = viewModel.feedBackLinkLiveData.value
                if (feedBackLink.isNullOrBlank()) return@setOnClickListener
                var url: URI? = null
                try {
                    val params = arrayOf("searchWord=${viewModel.searchRecord.key}", "frontSearchWord=${viewModel.searchRecord.lastKeys}", "algorithmId=${viewModel.searchResultEvent.value?.recommendReason ?: ""}")
                    url = buildUriWithParams(feedBackLink, *params)
                } catch (e: Exception) {
                    reportException(e)
                }
                if (url != null) {
                    trackFeedbackClick(viewModel.searchRecord.key)
                    HTAliasRouter.get().navigation(url.toString(), requireContext())
                }
            }
            // Initial visibility only; observeFeedBackLink keeps it in step with later link
            // values.
            visibility = if (viewModel.feedBackLinkLiveData.value.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun initLoading() {
        // Its retry action runs reload. This must run before switchToState in
        // showFragmentContentView, because gloadingHolder is null until then and every holder call
        // would be skipped.
        gloadingHolder = Gloading.getDefault().wrap(binding?.resultCoordinatorLayout).withRetry { reload() }
    }

    /**
     * Handles results that are not list pages: the first info's brandName, or an empty string when
     * there are no infos, is passed to navigateToUrl. When viewModel.hasMore is true, a return
     * event is tracked 400 ms later; the activity's search state is cleared in every case.
     */
    private fun jumpToOtherPage(data: SearchResultBean) {
        val realUrl = data.infos.getOrNull(0)?.brandName ?: ""
        navigateToUrl(realUrl, requireActivity())
        if (viewModel.hasMore) {
            postDelayed(400) {
                trackSearchReturn(viewModel.searchRecord.key)
            }
        }

        searchActivity?.clearSearchState()
    }

    private fun observeLoadingState() {
        // Maps the integer codes posted to loadingState: 1 loading, 2 content, 3 error, 4 empty;
        // any other value changes nothing.
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                1 -> {
                    gloadingHolder?.showLoading()
                    // Gloading.Holder takes no background colour for its loading view here; the
                    // loading view keeps the adapter's own background.
                }
                2 -> {
                    gloadingHolder?.showContent()
                }
                3 -> {
                    gloadingHolder?.showError()
                }
                4 -> {
                    gloadingHolder?.showEmpty()
                }
            }
        }
    }

    private fun observeBrandResult() {
        // For each brand emission: binds the brand layout and expands the app bar if it shows,
        // paints or hides the brand background, sets the status bar shade and the sort panel's top
        // margin, plays the video and recomputes the header minimum height.
        viewModel.brandData.observe(viewLifecycleOwner, { data ->

            binding?.searchBrandLayout?.bindBrandData(data)
            val brandShownAndSrpAnimEnd = binding?.searchBrandLayout?.isVisible == true
            if (brandShownAndSrpAnimEnd) {
                binding?.resultAppbar?.setExpanded(true, false)
            }

            val backgroundColor = data?.backgroundColor ?: 0

            // False when the host is not a SearchActivity; otherwise the result of
            // COUIDarkModeUtil.b for the host.
            val brandLabelDarkModeEnabled = if (searchActivity == null) false else COUIDarkModeUtil.b(searchActivity!!)
            // A background colour of 0, or no data at all, hides the brand background.
            if (backgroundColor == 0) {
                binding?.resultBrandBg?.isGone = true
            } else {
                binding?.resultBrandBg?.setImageDrawable(
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        kotlin.intArrayOf(data?.backgroundColor ?: 0, 0)
                    ).apply {
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                    }
                )

                binding?.resultBrandBg?.isVisible = true
                // 背景高度扣除排序面板、品牌信息和分类面板的高度
                binding?.resultBrandBg?.post {
                    val appBarHeight = binding?.resultAppbar?.height ?: 0
                    val sortPanelHeight = binding?.resultSearchPanel?.takeIf { it.isVisible }?.let { view ->
                        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                        val h = view.height
                        val topMargin = params?.topMargin ?: 0
                        val bottomMargin = params?.bottomMargin ?: 0
                        h + topMargin + bottomMargin
                    } ?: 0
                    val classificationPanelHeight = binding?.classificationLayout?.takeIf { it.isVisible }?.let { view ->
                        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                        val h = view.height
                        val topMargin = params?.topMargin ?: 0
                        val bottomMargin = params?.bottomMargin ?: 0
                        h + topMargin + bottomMargin
                    } ?: 0
                    val brandInfoHeight = binding?.searchBrandLayout?.searchBrandInfoHeight ?: 0
                    binding?.resultBrandBg?.layoutParams?.height =
                        (appBarHeight - sortPanelHeight - brandInfoHeight - classificationPanelHeight)
                }
            }

            // A brand colour or a true COUIDarkModeUtil.b result both select
            // setLightStatusBar(true).
            val useLightBack = backgroundColor != 0 || brandLabelDarkModeEnabled
            searchActivity?.setLightStatusBar(useLightBack)

            binding?.resultSearchPanel?.also { panel ->
                val brandShown = binding?.searchBrandLayout?.isVisible == true
                val classificationShown = binding?.classificationLayout?.isVisible == true
                // The panel gets its top margin only when the brand layout or classification strip
                // is visible, matching the margin rule in updateHeaderMinimumHeight.
                val margin = if (brandShown || classificationShown) {
                    context?.resources?.getDimensionPixelOffset(R.dimen.pf_product_search_sort_panel_margin_top) ?: 0
                } else {
                    0
                }
                val params = panel.layoutParams as? ViewGroup.MarginLayoutParams
                ViewBindingAdapter.bindMargin(
                    panel,
                    params?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0,
                    margin,
                    params?.rightMargin ?: 0,
                    params?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
                )
            }

            brandVideoManager?.playVideo(data?.videoData)
            val filterButtonShown = binding!!.resultSearchPanel.visibility == View.VISIBLE
            val classificationPanelShown = binding!!.classificationLayout.visibility == View.VISIBLE
            updateHeaderMinimumHeight(filterButtonShown, classificationPanelShown)
        })
    }

    private fun observeFeedBackLink() {
        viewModel.feedBackLinkLiveData.observe(viewLifecycleOwner) { feedBackLink ->
            binding?.resultFeedback?.isVisible = feedBackLink.isNullOrBlank().not()
        }
    }

    private fun initVideoManager() {
        // Starts muted; the video layout's mute button forwards its state to the manager, and
        // registering the manager as a lifecycle observer lets it follow this fragment's
        // lifecycle.
        brandVideoManager = BrandVideoManager(requireContext()).also { manager ->
            manager.setMute(true)
            manager.setVideoLayout(binding?.searchBrandLayout?.videoLayout)
            binding?.searchBrandLayout?.videoLayout?.muteBtnCallback = { mute ->
                manager.setMute(mute)
            }
            lifecycle.addObserver(manager)
        }
    }

    override fun createViewModel(): SearchViewModel {
        // Scoped to the activity, so the activity and this fragment share the same searchRecord
        // and LiveData.
        return getActivityScopeViewModel(SearchViewModel::class.java)
    }

    // region search result

    private fun observeSearchResults() {
        // Only emissions with pageIndex 2 are list results; any other or null pageIndex is treated
        // as a direct hit, tracked and navigated away from.
        viewModel.searchResultEvent.observe(viewLifecycleOwner) { data ->
            if (data == null) return@observe
            val pageIndex = data.pageIndex
            // 非结果列表数据直接跳转
            if (pageIndex == null || pageIndex != 2) {
                reportSearchResultClick(data)
                return@observe
            }
            // The sort panel's filter button visibility follows isShowEmpty.
            updateFilterButtonVisible(data.isShowEmpty)
            // 首页结果且有分类时重置为“全部”选中
            if (data.mode <= 1 && !data.classifications.isNullOrEmpty() && !data.isAutoCorrect) {
                classificationAdapter.selectedInfo = Triple(-1, "", "")
                classificationAllSelected = true
                applyTextSelected(binding?.viewSearchResultClassificationItem?.titleText, classificationAllSelected)
                applyItemStroke(binding?.viewSearchResultClassificationItem?.frameContainer, classificationAllSelected)
                classificationAdapter.setNewData(data.classifications)
                if (viewModel.brandLoaded) {
                    data.classifications.forEachIndexed { i, c ->
                        if (!c.id.isNullOrEmpty() && c.id == viewModel.algorithmId && i in data.classifications.indices) {
                            binding?.root?.postOnAnimationDelayed({
                                scrollToClassificationItem(i)
                            }, 0L)
                            viewModel.algorithmId = ""
                        }
                    }
                }
            }
            // Strip visibility follows isMoreAvailable, not whether classifications came back.
            if (data.isMoreAvailable) {
                binding?.classificationLayout?.visibility = View.VISIBLE
            } else {
                binding?.classificationLayout?.visibility = View.GONE
            }
            // 把占位数据插入返回的数据中
            if (data.source == SearchSource.LoadMore) {
                insertPlaceholderItem(resultAdapter.data, data.infos)
            } else {
                insertPlaceholderItem(mutableListOf(), data.infos)
            }

            // Mode 0 or 1 replaces the list and scrolls to the top after layout; higher modes
            // append a page, ending load-more when the page is empty and completing it otherwise.
            if (data.mode <= 1) {
                binding?.resultSearchRv?.also { recyclerView ->
                    recyclerView.post {
                        scrollListToTop(recyclerView)
                    }
                }
                resultAdapter.setNewData(data.infos)
            } else {
                resultAdapter.addData(data.infos)
                if (data.infos.isEmpty()) {
                    resultAdapter.loadMoreEnd()
                } else {
                    resultAdapter.loadMoreComplete()
                }
            }

            // Indices are reassigned over the whole adapter list after every update, so numbering
            // stays continuous across pages.
            val list = resultAdapter.data
            assignItemPositions(list)

            // State choice: isAllInfosValid with a non-blank rewriteQuery gives FilterEmpty;
            // otherwise a false isFirstItemLinear gives SearchEmpty; otherwise resultCount 2 still
            // gives SearchEmpty and anything else Normal. Only fresh results (mode 0 or 1) switch
            // state, so appended pages keep the current one.
            val flag = resultAdapter.isFirstItemLinear()
            val rewriteTextEmpty = data.rewriteQuery.isNullOrBlank()
            val fallback = data.isAllInfosValid && !rewriteTextEmpty
            val state = when {
                fallback -> ContentState.FilterEmpty
                !flag -> ContentState.SearchEmpty
                else -> {
                    if (data.resultCount == EmptyState.RECOMMENDED.value.first) {
                        ContentState.SearchEmpty
                    } else {
                        ContentState.Normal
                    }
                }
            }
            if (data.mode <= 1) {
                switchToState(state, data)
            }
            // Brand payloads go to the view model together with whether this page ended up Normal.
            if (data.brandAndProducts != null) {
                viewModel.publishBrandForResult(
                    data,
                    data.trackingId,
                    data.brandAndProducts,
                    state == ContentState.Normal
                )
            }

            // result is 1 when isFirstItemLinear is true and 0 otherwise; direct hits report 2.
            // classification is the all text, the selected item's third field, or empty;
            // searchfirstSource is the quick-entry label keyed by pageSize when pageSize is
            // positive, else the record's lastSource.
            trackSearchResult(
                result = if (flag) 1 else 0,
                place = viewModel.pageNum,
                source = data.source,
                searchKey = viewModel.searchRecord.key,
                searchId = data.searchId,
                firstSearchId = data.suggestion,
                interenveCount = data.layoutType,
                classification = when {
                    classificationAllSelected -> "全部"
                    classificationAdapter.selectedInfo.first != -1 -> {
                        classificationAdapter.selectedInfo.third
                    }
                    else -> ""
                },
                searchfirstSource = if (viewModel.pageSize > 0) getQuickEntryLabels()[viewModel.pageSize] ?: "" else viewModel.searchRecord.lastSource,
                searchResultType = data.resultCount,
                activityId = searchActivity?.activityId ?: "",
                activityName = searchActivity?.activityName ?: ""
            )
        }

        // Load-more failures only mark the footer failed and keep the list. Other failures show
        // the network error view when the parsed error code is NETWORK_ERROR, and the generic
        // error view, whose retry calls reload, otherwise.
        viewModel.errorEvent.observe(viewLifecycleOwner) { data ->
            if (data == null) return@observe
            if (data.second == SearchSource.LoadMore) {
                switchToState(ContentState.LoadMoreFail)
            } else {
                if (HttpException.parseThrowable(data.first).errorCode == ErrorCode.NETWORK_ERROR) {
                    switchToState(ContentState.NetFail)
                } else {
                    switchToState(ContentState.OtherFail)
                }
            }
        }
    }

    /**
     * Tracks a direct hit with the first product id, 0 when there is none, and result code 2, then
     * navigates from a posted runnable.
     */
    private fun reportSearchResultClick(data: SearchResultBean) {
        trackDirectSearchClick(
            data.infos.getOrNull(0)?.productId ?: 0L,
            viewModel.searchRecord.key
        )

        trackSearchResult(
            result = 2,
            place = viewModel.pageNum,
            source = data.source,
            searchKey = viewModel.searchRecord.key,
            searchId = data.searchId,
            firstSearchId = data.suggestion,
            classification = when {
                classificationAllSelected -> "全部"
                classificationAdapter.selectedInfo.first != -1 -> {
                    classificationAdapter.selectedInfo.third
                }
                else -> ""
            },
            searchfirstSource = if (viewModel.pageSize > 0) getQuickEntryLabels()[viewModel.pageSize] ?: "" else viewModel.searchRecord.lastSource,
            searchResultType = data.resultCount,
            activityId = searchActivity?.activityId ?: "",
            activityName = searchActivity?.activityName ?: ""
        )

        binding?.root?.post {
            jumpToOtherPage(data)
        }
    }

    /**
     * Does nothing and returns null once the binding is gone. Blank, NetFail, OtherFail and
     * LoadMoreFail leave the filter-empty layout as it was. Every state ends by recomputing the
     * header minimum height from the resulting visibility of the sort panel and classification
     * strip.
     */
    private fun switchToState(state: ContentState, data: SearchResultBean? = null) = binding?.let { binding ->
        when (state) {
            ContentState.Blank -> {
                gloadingHolder?.showLoading()
                resultAdapter.removeAllHeaderView()
            }
            ContentState.Normal -> {
                gloadingHolder?.showContent()
                binding.resultSearchRv.visibility = View.VISIBLE
                binding.resultSearchPanel.isVisible = true
                binding.resultFilterEmptyLayout.isVisible = false
                resultAdapter.removeAllHeaderView()
            }
            ContentState.FilterEmpty -> {
                gloadingHolder?.showContent()
                binding.resultSearchRv.visibility = View.GONE
                binding.resultSearchPanel.isVisible = false
                binding.resultFilterEmptyLayout.isVisible = true
                resultAdapter.removeAllHeaderView()
            }
            // The list stays visible under an empty-state header picked from resultCount; old
            // headers are removed first so they never stack.
            ContentState.SearchEmpty -> {
                gloadingHolder?.showContent()
                binding.resultSearchRv.visibility = View.VISIBLE
                binding.resultSearchPanel.isVisible = false
                binding.resultFilterEmptyLayout.isVisible = false
                resultAdapter.removeAllHeaderView()
                resultAdapter.addHeaderView(createEmptyHeaderView(data))
            }
            ContentState.NetFail -> {
                gloadingHolder?.showLoadStatus(Gloading.STATUS_NET_ERROR)
                binding.resultSearchRv.visibility = View.GONE
                binding.resultSearchPanel.isVisible = false
            }
            ContentState.OtherFail -> {
                gloadingHolder?.showError()
                binding.resultSearchRv.visibility = View.GONE
                binding.resultSearchPanel.isVisible = false
            }
            ContentState.LoadMoreFail -> {
                gloadingHolder?.showContent()
                resultAdapter.loadMoreFail()
            }
        }
        val firstPanelShown = binding.resultSearchPanel.visibility == View.VISIBLE
        val classificationPanelShown = binding.classificationLayout.visibility == View.VISIBLE
        updateHeaderMinimumHeight(firstPanelShown, classificationPanelShown)
    }

    fun switchToBlankState() {
        // Shows the loading view and removes headers; list contents stay as they are.
        switchToState(ContentState.Blank)
    }

    /**
     * Status 503 items get their position in the whole list, status 504 items a running count
     * among 504 items only, and other statuses keep their index. Example: statuses [504, 503, 504]
     * get indices 0, 1, 1.
     */
    private fun assignItemPositions(list: MutableList<SearchResultBean.InfosBean>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        var productIndex = 0
        for (index in list.indices) {
            when (list[index].status) {
                // 503 类型记录在整个列表中的位置
                503 -> {
                    list[index].index = index
                }
                // 504 类型按出现顺序单独计数
                504 -> {
                    list[index].index = productIndex
                    productIndex += 1
                }
            }
        }
    }

    /**
     * Returns null without a host activity or result list. resultCount 2 uses the recommended
     * layout and shows queryText, 3 uses the tips layout with a horizontal row of suggested words,
     * and any other value or missing data uses the plain layout.
     */
    private fun createEmptyHeaderView(data: SearchResultBean?): View? {
        val hostActivity = activity ?: return null
        val recyclerView = binding?.resultSearchRv ?: return null
        val emptyLayoutId = when (data?.resultCount ?: EmptyState.DEFAULT) {
            EmptyState.RECOMMENDED.value.first -> R.layout.pf_product_search_result_emtpy_title_recommended_layout
            EmptyState.TIPS.value.first -> R.layout.pf_product_search_result_emtpy_title_tips_layout
            else -> R.layout.pf_product_search_result_emtpy_title_layout
        }
        val emptyView = LayoutInflater.from(hostActivity).inflate(emptyLayoutId, recyclerView, false)
        // Tips come from data.suggestWords passed through filterFittingTips; null without a
        // context.
        val filterTips = context?.let { filterFittingTips(it, data?.suggestWords ?: mutableListOf()) }
        when (data?.resultCount ?: EmptyState.DEFAULT) {
            EmptyState.TIPS.value.first -> {
                val tipsRecyclerView = emptyView?.findViewById<RecyclerView>(R.id.search_empty_tips_rv)
                tipsRecyclerView?.apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    adapter = SearchEmptyTipsAdapter().apply {
                        setNewData(filterTips)
                        // Tapping a tip searches that word as a new query with source Tips;
                        // pageNum is set to 5 first, and trackSearchResult reports pageNum as
                        // place.
                        textClickListener = { searchText ->
                            viewModel.pageNum = 5
                            viewModel.searchProduct(
                                searchText,
                                SearchSource.Tips
                            )
                            viewModel.loadingState.postValue(1)
                        }
                    }
                    layoutManager = LinearLayoutManager(this@ResultFragment.context, RecyclerView.HORIZONTAL, false)
                    addItemDecoration(createEmptyTipsDecoration())
                }
            }
            EmptyState.RECOMMENDED.value.first -> {
                val textView = emptyView?.findViewById<TextView>(R.id.search_empty_header_empty_tv)
                textView?.text = data?.queryText
            }
        }
        return emptyView
    }

    /**
     * An 8 dp gap before every tip except the first.
     */
    private fun createEmptyTipsDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                if (position > 0) {
                    outRect.left = DisplayUtil.dp2px(8f)
                }
            }
        }
    }

    /**
     * Scans old and new items as one list up to the first 504 item: a 505 before it stops the
     * method, otherwise a default item is inserted into listNew at the 504's position, only if
     * that position falls inside listNew. Example: 10 old items without a 504 and new items whose
     * third is the first 504 give placeholderPos 12 and pos 2. A first 504 already in the old
     * items gives a negative pos, so later pages get no placeholder.
     */
    private fun insertPlaceholderItem(listOld: List<SearchResultBean.InfosBean>, listNew: MutableList<SearchResultBean.InfosBean>) {
        // 已有 505 类型条目时不再插入，否则插到第一个 504 类型条目的位置
        val list = mutableListOf<SearchResultBean.InfosBean>().apply {
            addAll(listOld)
            addAll(listNew)
        }
        var placeholderPos = -1
        for (i in list.indices) {
            when (list[i].status) {
                505 -> {
                    return
                }
                504 -> {
                    placeholderPos = i
                    break
                }
            }
        }

        // insert to new data
        val pos = placeholderPos - listOld.size
        if (placeholderPos < 0 || pos < 0 || pos >= listNew.size) {
            return
        }

        listNew.add(pos, createDefaultInfosBean())
    }

    private fun scrollListToTop(recyclerView: RecyclerView) {
        delayRecyclerExposure(recyclerView)
        recyclerView.scrollToPosition(0)
    }

    // endregion

    override fun reload() {
        // Retry from the Gloading error view: reruns the current key with the source from the
        // activity's search bar target and the activity's filter pair, with no page or
        // FilterPosition argument.
        val (_, source) = (requireActivity() as SearchActivity).binding.searchLayout.searchTarget
        val filterPair = searchActivity?.getFilterPair()
        viewModel.searchProduct(
            viewModel.searchRecord.key,
            source,
            filterPair?.first ?: "",
            filterPair?.second ?: ""
        )
    }

    override fun showFragmentContentView() {
        // Order: views and listeners first, then observers, then the Gloading wrapper, then the
        // Blank state, which needs gloadingHolder.
        super.showFragmentContentView()
        initAppBar()
        initSortPanel()
        initRecyclerView()
        initClassificationRecyclerView()
        initClickListeners()
        initEmptyLayout()
        initVideoManager()
        observeLoadingState()
        observeBrandResult()
        observeSearchResults()
        observeFeedBackLink()
        initLoading()
        switchToState(ContentState.Blank)
    }

    /**
     * Hides the brand layout and stops playback; onDestroy calls it too.
     */
    fun releaseBrandVideo() {
        binding?.searchBrandLayout?.isGone = true
        brandVideoManager?.stopVideo()
    }

    override fun onDestroy() {
        releaseBrandVideo()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Reapplies the effects for the listener's stored offset so the status bar and back icon
        // are set again on every visibility change.
        brandVideoManager?.onHiddenChanged(hidden)

        updateAppBarScrollEffects(appBarStateChangeListener.getOffset())
    }

    override fun onPause() {
        super.onPause()
        // Clears exposure records on every pause.
        clearExposureRecords()
    }

    /**
     * Calls setLightStatusBar(true) once the brand background alpha is above 0.5, otherwise false.
     */
    private fun updateSortPanelAlpha() {
        val hostActivity = searchActivity ?: return
        if ((binding?.resultBrandBg?.alpha ?: 0f) > 0.5f) {
            hostActivity.setLightStatusBar(true)
        } else {
            hostActivity.setLightStatusBar(false)
        }
    }

    /**
     * 更新状态栏颜色，搜索栏背景透明度，筛选面板背景透明度
     */
    private fun updateAppBarScrollEffects(offset: Int) {
        val appBarLayout = binding?.resultAppbar ?: return

        // 搜索栏背景渐变
        val searchAppBarAlpha = if (appBarLayout.totalScrollRange <= 0) {
            1f
        } else {
            abs(offset).toFloat() / appBarLayout.totalScrollRange
        }
        binding?.resultSearchLayoutBg?.alpha = interpolator.getInterpolation(searchAppBarAlpha)
        // 背景图和筛选面板背景渐变
        try {
            // The brand background fades over a shorter distance: the scroll range minus brand
            // info and classification strip heights. Example: range 600, brand info 300, no strip,
            // offset -150 gives 0.5. Values outside 0..1, including when that distance is zero or
            // negative, set the brand background alpha to 0 and the app bar background to full.
            val editAppBarAlpha = if (appBarLayout.totalScrollRange <= 0) {
                1f
            } else {
                // 滚动范围扣除品牌信息和分类面板的高度
                val classificationHeight = binding?.classificationLayout?.takeIf { it.isVisible }?.let { view ->
                    val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                    view.height + (params?.topMargin ?: 0) + (params?.bottomMargin ?: 0)
                } ?: 0
                val brandInfoHeight = binding?.searchBrandLayout?.searchBrandInfoHeight ?: 0
                abs(offset).toFloat() / (appBarLayout.totalScrollRange - brandInfoHeight - classificationHeight)
            }

            binding?.resultBrandBg?.alpha = easeInInterpolator.getInterpolation(if (editAppBarAlpha in 0f..1f) {
                1f - editAppBarAlpha
            } else {
                0f
            })
            // The app bar background takes the complementary value, scaled to 0..255.
            binding?.resultAppbar?.background?.alpha = (easeInInterpolator.getInterpolation(if (editAppBarAlpha in 0f..1f) {
                editAppBarAlpha
            } else {
                1f
            }) * 255).toInt()
        } catch (e: Exception) {
            reportException(e)
        }

        // 应用深色模式应该优先级更高
        if (COUIDarkModeUtil.b(requireContext())) {
            searchActivity?.setLightStatusBar(true)
        } else {
            // 有品牌背景时状态栏跟随背景透明度
            if (binding?.resultBrandBg?.isVisible == true) {
                binding?.root?.postOnAnimationDelayed({
                    updateSortPanelAlpha()
                }, 5L)
            } else {
                searchActivity?.setLightStatusBar(false)
            }
        }
        // 返回按钮图标深浅
        if (binding?.resultBrandBg?.isVisible == true) {
            searchActivity?.setBackIconDark((binding?.resultBrandBg?.alpha ?: 0f) > 0.5f)
        } else {
            searchActivity?.setBackIconDark(false)
        }
        // The remaining scroll distance over the icon height, rounded to two decimals, is the icon
        // fraction, e.g. 30 px left with a 60 px icon gives 0.50. If the default locale formats a
        // decimal comma, toFloat throws and the unrounded value is used. An unchanged fraction
        // returns early; values outside 0..1 update only while the icon is still shorter than its
        // full height.
        if (binding?.classificationLayout?.isVisible == true) {
            val height = appBarLayout.totalScrollRange.toFloat() - abs(offset).toFloat()
            val iconBgWidth = resources.getDimension(R.dimen.pf_product_search_classification_item_icon_height)
            val fraction = try {
                "%.2f".format(height / iconBgWidth).toFloat()
            } catch (e: Exception) {
                reportException(e)
                height / iconBgWidth
            }
            if (scrollFraction == fraction) {
                return
            }
            scrollFraction = fraction
            // 超出 0..1 时仅在图标未完全展开时更新
            if (fraction in 0f..1f) {
                updateClassificationIcons(scrollFraction)
            } else {
                val imageView = binding?.viewSearchResultClassificationItem?.iconView
                if (imageView != null && imageView.height < iconBgWidth) {
                    updateClassificationIcons(scrollFraction)
                }
            }
        }
    }

    /**
     * 更新分类标签图标和文本
     */
    private fun updateClassificationIcons(iconAlpha: Float) {
        // Applies one fraction to the all item's icon, text margin and corner radius and to the
        // divider and masks, reapplies the selection styling, then sets the adapter's itemScale
        // and redraws every item.
        applyIconLayout(binding?.viewSearchResultClassificationItem?.iconView, binding?.viewSearchResultClassificationItem?.bottomDividerView, iconAlpha)
        applyTextMargin(binding?.viewSearchResultClassificationItem?.titleText, iconAlpha)
        applyTextSelected(binding?.viewSearchResultClassificationItem?.titleText, classificationAllSelected)

        context?.also { ctx ->
            applyDividerHeight(
                ctx,
                binding?.div,
                binding?.vMaskedStart,
                binding?.vMaskedEnd,
                iconAlpha
            )
        }

        applyBackRadius(binding?.viewSearchResultClassificationItem?.frameContainer, iconAlpha)
        applyItemStroke(binding?.viewSearchResultClassificationItem?.frameContainer, classificationAllSelected)

        classificationAdapter.itemScale = iconAlpha
        classificationAdapter.notifyDataSetChanged()
    }

    fun sortString(): String {
        return binding?.resultSearchPanel?.getSortString() ?: ""
    }

    /**
     * Appends each param as "&param" to the existing query, or drops the leading "&" when the URI
     * had no query. Example: a URI with query a=1 plus b=2 gives a=1&b=2; one without a query
     * gives b=2. The five-argument URI constructor quotes characters that are illegal in a query;
     * an unparsable string throws URISyntaxException.
     */
    @Throws(URISyntaxException::class)
    fun buildUriWithParams(uriStr: String?, vararg params: String): URI {
        var url: URI = URI(uriStr)
        val query = url.query
        val paramBuilder = StringBuilder()
        params.forEach {
            paramBuilder.append("&").append(it)
        }
        val buildQuery: String
        if (query == null) {
            if (paramBuilder.isNotEmpty()) {
                // 去除第一个 &
                paramBuilder.deleteCharAt(0)
            }
            buildQuery = paramBuilder.toString()
        } else {
            buildQuery = query + paramBuilder.toString()
        }
        // 构建出新的 URI
        url = URI(url.scheme, url.authority, url.path, buildQuery, url.fragment)
        return url
    }

    // region filter request

    fun resetSortPanel() {
        binding?.resultSearchPanel?.resetSort()
    }

    /**
     * Serializes a one-element list pairing the adapter's selectedKey with the selected item's
     * second field as its only title.
     */
    fun buildFilterRequestJson(): String {
        val list = mutableListOf<FilterRequestData>()
        val title = mutableListOf<String>().also { list ->
            list.add(classificationAdapter.selectedInfo.second)
        }
        // 分类标签数据单独添加
        list.add(FilterRequestData(classificationAdapter.selectedKey, title))
        return if (list.isEmpty()) "" else gson.toJson(list)
    }

    fun updateFilterButtonVisible(visible: Boolean) {
        binding?.resultSearchPanel?.setFilterButtonVisible(visible)
    }

    fun updateFilterButtonSelected(selected: Boolean) {
        binding?.resultSearchPanel?.setFilterButtonSelected(selected)
    }

    /**
     * 选中分类列表中的指定项
     */
    private fun scrollToClassificationItem(index: Int) {
        // The adapter's selectAt does the work; observeSearchResults calls this on a later
        // animation frame after setNewData.
        classificationAdapter.selectAt(index)
    }

    /**
     * Null when the fragment is detached or hosted by any other activity.
     */
    private val searchActivity: SearchActivity?
        get() = activity as? SearchActivity
    // endregion
}
