/*
 * Shows the home feed inside a pull-to-refresh layout. On the first view creation it builds the
 * refresh header, the banner background, the list with its adapter, the floating ads and the
 * scroll listeners, and then asks the view model for data. Loaded data waits for an async theme
 * lookup. After that, the adapter is themed, the list and decoration are set, and load-more is
 * settled. List scroll and header drag move the background, and their offset is forwarded to a
 * TopbarThemeState parent. Tab colors and the icon style are exposed through IThemeProvider, and
 * an RxBus subscription passes live-reservation updates to the shown holders.
 */
package com.heytap.store.homemodule

import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.isDarkMode
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView
import com.heytap.store.base.widget.refresh.header.OStoreRefreshHeader
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.homemodule.view.HomeFooterLoadMoreView
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeMainFragmentLayoutBinding
import com.heytap.store.homemodule.adapter.HomeMainAdapter
import com.heytap.store.homemodule.adapter.decoration.HomeFragmentDecoration
import com.heytap.store.homemodule.adapter.viewholder.HomeLiveReservationViewHolder
import com.heytap.store.homemodule.adapter.viewholder.HomeParallaxBannerHolder
import com.heytap.store.homemodule.adapter.viewholder.MultiRecommendViewHolder
import com.heytap.store.homemodule.adapter.viewholder.NestedRecommendFlowViewHolder
import com.heytap.store.homemodule.delegate.DelegateEnv
import com.heytap.store.homemodule.delegate.HomeFloatingAdsController
import com.heytap.store.homemodule.data.DeviceRecycleBean
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.utils.FragmentStateCallback
import com.heytap.store.homemodule.utils.NestedScrollListener
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.VideoPlayTimesUtil
import com.heytap.store.homemodule.utils.getAdjustedScrollOffset
import com.heytap.store.homemodule.utils.getHeaderOffset
import com.heytap.store.homemodule.utils.getScrollOffset
import com.heytap.store.homemodule.view.HomeRefreshBackgroundLayout
import com.heytap.store.homemodule.viewmodel.HomeMainViewModel
import com.heytap.store.homeservice.FragmentThemeState
import com.heytap.store.homeservice.IFragmentAction
import com.heytap.store.homeservice.IThemeProvider
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

private const val TAG = "HomeMainFragment"

class HomeMainFragment : StoreBaseFragment<HomeMainViewModel, PfHomeMainFragmentLayoutBinding>(),
    IFragmentAction, IThemeProvider {

    companion object {
        private const val TAG = "HomeMainFragment"
        /**
         * Tag of the bus event posted on every pull-to-refresh, including pulls that send no
         * request.
         */
        private const val MESSAGE_COUNT_REFRESH = "mesage_count_refresh"
        /**
         * 30 * 1000 = 30000 ms. A pull within this time of the last real request only closes the
         * header.
         */
        private const val REFRESH_COOLDOWN_MS = 30 * 1000
        /**
         * scrollToTop does nothing while the adjusted offset is at or below this many dp, after
         * conversion by DisplayUtil.dip2px.
         */
        private const val SKIP_SCROLL_THRESHOLD_DP = 60
        private const val PRE_LOAD_COUNT = 4
        /**
         * Passed to finishRefresh when a pull is answered without a request.
         */
        private const val HEADER_SCROLL_DURATION_MS = 1000
        /**
         * Opaque white and black ARGB, used for the refresh header tint chosen by useLightIcon.
         */
        private const val THEME_COLOR_LIGHT = 0xFFFFFFFF.toInt()
        private const val THEME_COLOR_DARK = 0xFF000000.toInt()
    }

    /**
     * Set in initDisplaySizes and used as the start offset of the nested scroll listener.
     */
    private var headerOffset: Int = 0
    private var displayHeight: Int = 0
    private var refreshHeader: OStoreRefreshHeader? = null
    private var backgroundLayout: HomeRefreshBackgroundLayout? = null
    private var recyclerView: ParentRecyclerView? = null
    private var adapter: HomeMainAdapter? = null
    private var themeInfo: ThemeInfo? = null
    private var adsController: HomeFloatingAdsController? = null
    /**
     * Both are kept so that unInitRxBus can unregister the observable and dispose the
     * subscription.
     */
    private var eventObservable: Observable<RxBus.Event>? = null
    private var busDisposable: Disposable? = null

    override val layoutId: Int
        get() = R.layout.pf_home_main_fragment_layout

    /**
     * The base page shows its loading view, and applyThemeData hides it once the first list is
     * applied.
     */
    override val needLoadingView: Boolean = true

    override fun createViewModel(): HomeMainViewModel {
        return getFragmentScopeViewModel(HomeMainViewModel::class.java)
    }

    /** Read by the root page to theme its top bar after this page. */
    private val fragmentThemeState = FragmentThemeState()

    /**
     * Always returns the same instance, which applyTheme updates in place.
     */
    override val themeState: FragmentThemeState
        get() = fragmentThemeState

    /** The theme's tab colors (normal, selected) as #AARRGGBB; empty without a theme. */
    override val themeColors: Array<String>
        get() = themeInfo?.getTabColorArray(isDarkMode())?.map { String.format("#%08X", it) }
            ?.toTypedArray() ?: emptyArray()

    /** The state view's retry and the host's reload both run the base page reload. */
    override fun reload() {
        // The qualified super call selects the StoreBaseFragment implementation of reload.
        super<StoreBaseFragment>.reload()
    }

    /**
     * Makes setup and the first request run once per fragment instance, even if onViewCreated is
     * called again.
     */
    private var firstLoad = true
    private var isTabVisible = true
    /**
     * Starts at construction, so the cooldown also applies to pulls made soon after the page is
     * created.
     */
    private var lastRefreshTime = SystemClock.elapsedRealtime()
    private val refreshTag = "推荐"
    /**
     * Lets the first refresh-triggered applyTheme run even while the page is not resumed.
     */
    private var themeFirstApply = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so that isTabVisible is known before initViews needs it.
        readTabVisibleArg()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (firstLoad) {
            firstLoad = false
            // The adapter must exist before the observers can deliver data, so views are built
            // before observeViewModel and the request comes last.
            initRxBus()
            initViews()
            observeViewModel()
            requestData(false)
        }
    }

    override fun onResume() {
        super.onResume()
        onShown()
        // If a user service is registered, it checks login without a forced prompt, and the ads
        // controller is told the outcome.
        HTAliasRouter.getInstance()
            .getProvider(IStoreUserService::class.java)
            ?.loginIfNeeded(false, object : LoginCallBack {
                override fun loginFailed() {
                    adsController?.onLogout()
                }

                override fun loginSuccess(account: AccountInfo) {
                    adsController?.onLoginSuccess()
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Clears ExposureUtil's exposure set, as onHidden also does.
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onHidden()
        } else {
            onShown()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad views go with the view, but the controller object stays referenced.
        adsController?.releaseViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the bus subscription in onDestroy, because initRxBus runs only once per instance.
        unInitRxBus()
        adapter?.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every item so that holders pick up the new configuration.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Runs on every show, from onResume and from un-hiding, and reapplies the exposure condition
     * to the list.
     */
    private fun setupExposure() {
        ExposureUtil.getInstance()
            .setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000))
        recyclerView?.let { ExposureUtil.getInstance().delayExposure(it) }
    }

    private fun readTabVisibleArg() {
        // Defaults to true when there are no arguments or the key is missing.
        isTabVisible = arguments?.getBoolean("is_tab_visible", true) ?: true
    }

    private fun initDisplaySizes() {
        headerOffset = getHeaderOffset(context, isTabVisible)
        displayHeight = DisplayUtil.getScreenHeight(requireContext())
    }

    private fun initFloatingAds() {
        // Ads need a ViewGroup root. With any other root, or no binding, no controller is created
        // and every adsController call does nothing.
        val rootView = binding?.root
        if (rootView is ViewGroup) {
            adsController = HomeFloatingAdsController(rootView, DelegateEnv(false, false, false, isTabVisible, false, false, refreshTag, "", simpleNetworkInfo, "Page_Main_Home"))
            adsController?.startLoginCheck()
        }
    }

    private fun initViews() {
        // The order matters: addScrollListeners needs recyclerView, adapter and adsController, so
        // it runs last.
        initDisplaySizes()
        initRefreshLayout()
        initBackground()
        initRecyclerView()
        initFloatingAds()
        addScrollListeners()
    }

    private fun initBackground() {
        backgroundLayout = binding?.homeBackgroundLayout?.also {
            it.adjustBannerLayout(0, isTabVisible)
        }
    }

    private fun observeViewModel() {
        // The observers are bound to the fragment's lifecycle.
        viewModel.getHomeLiveData().observe(this) { data -> onDataLoaded(data) }
        viewModel.getErrorLiveData().observe(this) { error -> onDataError(error) }
        viewModel.getDeviceRecycleLiveData().observe(this) { data -> updateDeviceData(data) }
    }

    private fun onDataLoaded(data: HomeResponseData?) {
        LogUtils.d(TAG, "observeData item = $data")

        // A null response or a null list is ignored.
        val modeList = data?.data
        if (modeList == null) {
            return
        }

        // The header is finished and the statistics recorded only when a pull-to-refresh is in
        // progress.
        if (binding?.homeStoreRefreshLayout?.state == RefreshState.Refreshing) {
            StatisticsUtil.reloadPage("首页", "成功")
            binding?.homeStoreRefreshLayout?.finishRefresh()
        }

        // The list is applied only after the theme arrives, so items are never bound without theme
        // info.
        // A theme that can't be read comes back null: the list is then applied with no theme.
        ThemeUtils.getThemeAsync { theme ->
            applyThemeData(modeList, theme ?: ThemeInfo())
        }
    }

    private fun applyThemeData(modeList: List<HomeDataBean>, theme: ThemeInfo) {
        themeInfo = theme
        // Counts as refresh-triggered, so after the first apply it is skipped while the page is
        // not resumed.
        applyTheme(true)
        // The adapter is themed before replaceData, so the new items bind with the new theme.
        adapter?.applyTheme(theme)
        updateItemDecoration(modeList)
        adapter?.replaceData(modeList)
        hideLoadingView()
        // An empty list gives -1, which takes the default load-more branch.
        updateLoadMore(modeList.firstOrNull()?.modelCode ?: -1)
    }

    private fun onDataError(e: Exception?) {
        StatisticsUtil.reloadPage("首页", "失败")
        if (binding?.homeStoreRefreshLayout?.state == RefreshState.Refreshing) {
            binding?.homeStoreRefreshLayout?.finishRefresh()
        }
        showNetWorkErrorView()
    }

    private fun updateDeviceData(data: DeviceRecycleBean?) {
        if (data == null) {
            return
        }
        // 834：旧机回收模块
        val recyclerBeanPosition = adapter?.getPositionByModelCode(834)
        // The position is null without an adapter and negative when no module 834 is present; in
        // both cases nothing is changed.
        if (recyclerBeanPosition == null || recyclerBeanPosition < 0) {
            return
        }
        // The device data goes into that one item, and only its position is rebound.
        adapter?.data?.get(recyclerBeanPosition)?.setDeviceData(data.data)
        adapter?.notifyItemChanged(recyclerBeanPosition)
    }

    private fun onShown() {
        adapter?.onPageShow()
        setupExposure()
    }

    private fun onHidden() {
        ExposureUtil.getInstance().clearHasExposureSet()
        adapter?.onPageHide()
    }

    private fun addScrollListeners() {
        recyclerView?.apply {
            // Listeners run in the order they are added: exposure, background, nested scroll, then
            // ads if a controller provides one.
            addOnScrollListener(ExposureScrollListener())
            addOnScrollListener(BannerBgScrollListener())
            addOnScrollListener(createScrollListener())
            adsController?.getScrollListener()?.let { addOnScrollListener(it) }
        }
    }

    /** RecyclerView 滚动时让背景跟随，并把偏移分发给上层 */
    inner class BannerBgScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // For example, a scroll offset of 120 moves the background to -120, and the parent
            // gets -120 plus the header's current offset.
            val scrollY = getScrollOffset(recyclerView)
            backgroundLayout?.translationY = (-scrollY).toFloat()
            dispatchParentScroll(-scrollY + (refreshHeader?.offsetY ?: 0))
        }
    }

    fun scrollToTop() {
        // Closes any open refresh header before the list is moved.
        binding?.homeStoreRefreshLayout?.closeHeaderOrFooter()

        val rv = binding?.homeRecyclerView ?: return
        val layoutManager = rv.layoutManager ?: return

        // The distance comes from getAdjustedScrollOffset, so the threshold check uses the
        // adjusted value.
        val distanceY = getAdjustedScrollOffset(rv)
        LogUtils.d(TAG, "scrollToTop: distanceY = $distanceY")
        if (distanceY > DisplayUtil.dip2px(SKIP_SCROLL_THRESHOLD_DP.toFloat())) {
            val visiblePosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            LogUtils.d(TAG, "scrollToTop: visiblePosition = $visiblePosition")
            // An ongoing fling is stopped so that it cannot override the coming jump.
            if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                rv.stopScroll()
            }
            (adapter?.getCurrentNestedHolder() as? MultiRecommendViewHolder)?.recycle()
            (adapter?.getCurrentNestedHolder() as? NestedRecommendFlowViewHolder)?.release()

            // From far down, the list jumps to position 2 and then animates to the top. From near
            // the top, it animates after 50 ms and the parent's scroll progress is reset to 0.
            if (visiblePosition > 2) {
                rv.postDelayed({ scrollToSecondItem(rv) }, 20L)
            } else {
                rv.postDelayed({ smoothScrollToTopAfterJump(rv) }, 50L)
                (parentFragment as? HomeRootFragment)?.onScrollDelta(0f)
            }
        }
    }

    private fun scrollToSecondItem(rv: ParentRecyclerView) {
        rv.scrollToPosition(2)
        // Waits for the next animation frame, so the smooth scroll starts after the jump has been
        // laid out.
        rv.postOnAnimation { smoothScrollToTopAfterJump(rv) }
        (parentFragment as? HomeRootFragment)?.onScrollDelta(0f)
    }

    private fun smoothScrollToTopAfterJump(rv: ParentRecyclerView) {
        rv.smoothScrollToPosition(0)
    }

    private fun createScrollListener(): NestedScrollListener {
        // The non-null assertions require initRecyclerView and the binding to be in place, which
        // initViews ensures.
        return NestedScrollListener(adapter!!, binding!!.homeStoreRefreshLayout,
            object : FragmentStateCallback {
                override fun setProgress(progress: Float) {
                    (parentFragment as? HomeRootFragment)?.onScrollDelta(progress)
                }
                override fun getFragment(): Fragment? = parentFragment
                // This page has no pinned header, so pull-to-refresh stays allowed.
                override fun isAtTop(): Boolean = false
                // The nested scroll range runs from the header offset to the status bar height.
                override fun getStartOffset(): Float = headerOffset.toFloat()
                override fun getEndOffset(): Float = SystemUIUtils.getStatusBarHeight().toFloat()
                override fun isStateLocked(): Boolean = true
            })
    }

    private fun requestData(showLoading: Boolean) {
        viewModel.loadHomeData(showLoading)
    }

    private fun refreshData() {
        // For example, a pull 10 s after the last real request gives 10000 < 30000, so it is a
        // fake. A fake pull does not move lastRefreshTime, so the window is not extended.
        if (SystemClock.elapsedRealtime() - lastRefreshTime < REFRESH_COOLDOWN_MS) {
            binding?.homeStoreRefreshLayout?.finishRefresh(HEADER_SCROLL_DURATION_MS)
            StatisticsUtil.reloadPage(refreshTag, "假动作")
            return
        }
        // Missing network info counts as no network.
        if (simpleNetworkInfo?.isAvailable != true) {
            binding?.homeStoreRefreshLayout?.finishRefresh(HEADER_SCROLL_DURATION_MS)
            StatisticsUtil.reloadPage(refreshTag, "无网络")
            ToastUtils.show(resources.getString(R.string.base_pull_refresh_no_network))
            return
        }
        LogUtils.d(TAG, "refreshData:")
        requestData(true)
        // Only a real request updates the cooldown start.
        lastRefreshTime = SystemClock.elapsedRealtime()
    }

    /**
     * Sets the list's top padding and keeps one HomeFragmentDecoration. initRecyclerView always
     * adds one, so index 0 exists to remove.
     */
    private fun updateItemDecoration(modeList: List<HomeDataBean>?) {
        // 826：首个模块为视差 Banner 时不留顶部间距
        val topOffset = if (!modeList.isNullOrEmpty() && modeList[0].modelCode == 826) {
            0
        } else {
            getHeaderOffset(context, isTabVisible)
        }
        // For example, a first module 826 gives padding 0, and any other first module gives the
        // header offset.
        binding?.homeRecyclerView?.apply {
            removeItemDecorationAt(0)
            addItemDecoration(HomeFragmentDecoration(0, false))
            setPadding(0, topOffset, 0, 0)
        }
    }

    private fun initRecyclerView() {
        recyclerView = binding?.homeRecyclerView?.apply {
            initLayoutManager()
            // Keeps up to 5 off-screen item views cached before they are recycled.
            setItemViewCacheSize(5)
            addItemDecoration(HomeFragmentDecoration(0, false))
        }
        adapter = HomeMainAdapter(
            requireContext(), requireActivity().supportFragmentManager, lifecycle,
            footer = HomeFooterLoadMoreView(),
            pageChangeListener = object : HomeParallaxBannerHolder.PageChangeCallBack {
                // A banner page change resizes the background to the banner height and fills it
                // with that page's color.
                override fun onBackgroundColorChanged(color: Int, bannerHeight: Int) {
                    backgroundLayout?.apply {
                        resetViewHeight(isTabVisible, bannerHeight)
                        showBackground("", color, false)
                    }
                }

                // This page keeps one top bar style, so a banner page's style is not applied.
                override fun onPageSelected2(style: Int?, position: Int, bannerId: Int?) {
                }
            }
        )
        // Passed to the adapter's setPreLoadNumber.
        adapter?.setPreLoadNumber(PRE_LOAD_COUNT)
        // This starting load-more listener is replaced in updateLoadMore once data arrives.
        adapter?.setOnLoadMoreListener({ this.onLoadMore() }, recyclerView)
        recyclerView?.adapter = adapter
    }

    private fun initRefreshLayout() {
        val refreshLayout = binding?.homeStoreRefreshLayout ?: return
        // The content is disabled while a refresh runs.
        refreshLayout.setDisableContentWhenRefresh(true)

        refreshHeader = LayoutInflater.from(context).inflate(
            R.layout.widget_refresh_header_layout, refreshLayout, false
        ) as OStoreRefreshHeader
        // The header starts invisible, and its alpha follows the drag percent in onHeaderMoving.
        refreshHeader?.alpha = 0f

        // Custom tips are set only when the config has some.
        if (AppConfig.getInstance().refreshTextList.isNotEmpty()) {
            refreshHeader?.setTips(AppConfig.getInstance().refreshTextList)
        }

        refreshLayout.setRefreshHeader(refreshHeader!!)
        refreshLayout.setOnRefreshListener { layout: RefreshLayout? -> handleRefresh(layout) }
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            // For example, offset 80 and percent 1.4 move the background and header by 80, send 80
            // to the parent, and give an alpha of 1.
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float,
                offset: Int, headerHeight: Int, maxDragHeight: Int
            ) {
                backgroundLayout?.let {
                    it.translationY = offset.toFloat()
                    dispatchParentScroll(offset)
                }
                refreshHeader?.let {
                    it.offsetY = offset
                    it.translationY = offset.toFloat()
                    it.alpha = percent.coerceIn(0f, 1f)
                }
                // Holders refresh while the header is dragged; nested ones too once it is closed.
                if (isDragging) {
                    adapter?.handlePullDownRefresh(false)
                }
                // A percent of 0 means the header is fully closed again.
                if (percent == 0f) {
                    adapter?.handlePullDownRefresh(true)
                }
            }

            override fun onStateChanged(
                refreshLayout: RefreshLayout,
                oldState: RefreshState,
                newState: RefreshState
            ) {
                // Nested scrolling is on only in the None state, so it is off during any drag or
                // refresh.
                binding?.homeStoreRefreshLayout?.setEnableNestedScroll(newState == RefreshState.None)
            }
        })
    }

    private fun handleRefresh(refreshLayout: RefreshLayout?) {
        // The play counts are cleared and the event is posted even when refreshData sends no
        // request.
        VideoPlayTimesUtil.clearPlayTimes()
        refreshData()
        RxBus.get().post(RxBus.Event(MESSAGE_COUNT_REFRESH, ""))
    }

    private fun onLoadMore() {
        // 空实现，不加载更多数据
    }

    private fun onLoadMoreEnd() {
        // 空实现，不加载更多数据
    }

    /** 应用当前主题；由刷新触发且页面未 resume 时跳过（首次除外） */
    private fun applyTheme(fromRefresh: Boolean) {
        // Nothing is done until a theme has been stored by applyThemeData.
        if (themeInfo == null) return
        LogUtils.d(TAG, "applyTheme: fromRefresh = $fromRefresh")
        // refreshTheme passes false, so a call from it is never skipped by this check.
        if (fromRefresh && !isResumed && !themeFirstApply) {
            LogUtils.d(TAG, "applyTheme cancel")
            return
        }
        themeFirstApply = false
        // The tab colors are read by the root page through themeColors; the icon style is pushed.
        fragmentThemeState.useLightIcon = useLightIcon()
        (parentFragment as? TopbarThemeState)?.updateIconTheme(useLightIcon())
        // Pushes the current offset to the parent immediately, so the top bar matches the new
        // theme.
        updateRefreshOffset()
        // White in light-icon mode, black otherwise.
        refreshHeader?.tintColor = if (useLightIcon()) THEME_COLOR_LIGHT else THEME_COLOR_DARK
        themeInfo?.apply {
            // Shows the theme's refresh background image and color, or clears the background when
            // the theme has none.
            if (hasRefreshBgTheme()) {
                backgroundLayout?.showBackgroundWithColor(refreshBgUrl, refreshBgColor, true)
            } else {
                backgroundLayout?.clearBackground()
            }
        }
    }

    private fun updateRefreshOffset() {
        val rv = binding?.homeRecyclerView ?: return
        val scrollY = -getScrollOffset(rv)
        // immediate is true here, unlike the scroll-driven calls.
        dispatchParentScroll(scrollY + (refreshHeader?.offsetY ?: 0), true)
    }

    private fun updateLoadMore(firstModelCode: Int) {
        val adapter = adapter ?: return
        val recyclerView = binding?.homeRecyclerView ?: return
        // When the first module is 816 or 817, load-more is detached and marked ended. Otherwise a
        // do-nothing listener is set, marked ended and then enabled.
        if (firstModelCode == 816
            || firstModelCode == 817
        ) {
            adapter.setOnLoadMoreListener(null, recyclerView)
            adapter.loadMoreEnd()
        } else {
            adapter.setOnLoadMoreListener({ this.onLoadMoreEnd() }, recyclerView)
            adapter.loadMoreEnd()
            adapter.setEnableLoadMore(true)
        }
    }

    /** 把滚动偏移分发给上层 TopbarThemeState */
    private fun dispatchParentScroll(scrollOffset: Int, immediate: Boolean = false) {
        (parentFragment as? TopbarThemeState)?.onScrolled(this, scrollOffset, immediate)
    }

    fun supportTheme() = true

    /**
     * False when no theme has been loaded.
     */
    fun useLightIcon() = themeInfo?.useLightIcon(isDarkMode()) ?: false

    fun refreshTheme() {
        applyTheme(false)
    }

    private fun initRxBus() {
        // register may return null, in which case there is no subscription and nothing to dispose.
        val event = RxBus.get().register(RxBus.Event::class.java)
        eventObservable = event
        event?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<RxBus.Event> {
                override fun onSubscribe(d: Disposable) {
                    // The disposable is kept for unInitRxBus.
                    busDisposable = d
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}

                override fun onNext(event: RxBus.Event) {
                    // Only this tag with a Long payload is handled, and other events are dropped.
                    if (event.tag == "live_appoint_status_for_home_live") {
                        val info = event.o
                        if (info is Long) {
                            notifyLiveStatus(info)
                        }
                    }
                }
            })
    }

    private fun unInitRxBus() {
        eventObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
        busDisposable?.let { if (!it.isDisposed) it.dispose() }
    }

    /**
     * Passes reqId to each HomeLiveReservationViewHolder whose view is a current child of the
     * layout manager.
     */
    private fun notifyLiveStatus(reqId: Long) {
        val rv = recyclerView ?: return
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        for (i in 0..lm.itemCount) {
            val child = lm.getChildAt(i) ?: continue
            val holder = rv.getChildViewHolder(child)
            if (holder is HomeLiveReservationViewHolder) {
                holder.updateAppointStatus(reqId)
            }
        }
    }
}
