/*
 * Hosts the home screen: a top bar with search, cart and toolbar icons sits above a ViewPager of
 * tab pages, with a TabLayout bound to that pager. onViewCreated builds the views and helpers,
 * starts observing the view model and only then requests tab data. When a tab list arrives, the
 * observer hands it to the pager adapter, rebuilds the custom tab views, lays out the bar for the
 * screen size, runs the deep link and reselects the tab that was shown before, matched by id.
 * Child pages report scroll and theme state back, and from it the fragment sets light or dark
 * status bar icons, search styling and top-bar alpha. Tab switches are posted and deferred until
 * every custom tab view is laid out, and a preview mode changes both the data source and how tabs
 * are chosen.
 */
package com.heytap.store.homemodule

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.google.android.material.tabs.TabLayout
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.http.ErrorCode
import com.heytap.store.base.core.http.HttpException
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.isDarkMode
import com.heytap.store.base.core.view.CartViewCallback
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.IDialog
import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.dialogmanager.constant.DialogParentType
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeRootFragmentLayoutBinding
import com.heytap.store.homemodule.adapter.HomeRootPagerAdapter
import com.heytap.store.homemodule.callback.HomeCallbackManager
import com.heytap.store.homemodule.config.HomeConfigUtil
import com.heytap.store.homemodule.config.HomeGlobalConfigViewModel
import com.heytap.store.homemodule.data.HomeTabItemBean
import com.heytap.store.homemodule.helper.DeepLinkHelper
import com.heytap.store.homemodule.helper.ScrollHelper
import com.heytap.store.homemodule.helper.SearchViewHelper
import com.heytap.store.homemodule.helper.TabExposeHelper
import com.heytap.store.homemodule.helper.ToolbarIconViewHelper
import com.heytap.store.homemodule.model.HomeRootModel
import com.heytap.store.homemodule.utils.GrayManager
import com.heytap.store.homemodule.utils.HomeLazyLoadUtil
import com.heytap.store.homemodule.view.HomeCustomTabView
import com.heytap.store.homemodule.viewmodel.HomeRootViewModel
import com.heytap.store.homeservice.IFragmentAction
import com.heytap.store.homeservice.IThemeProvider
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.usercenter.IStoreUserService
import com.oppo.store.config.WebViewSwitchConfigViewModel
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.store.tool.preview.PreViewOperateManager
import com.store.tool.preview.PreviewDragHelper
import java.net.ConnectException

/**
 * Root of the home page that acts as a TopbarThemeState for its child pages, an IFragmentAction
 * for its host and an IDialog the dialog manager can queue against the HOME page type.
 */
class HomeRootFragment : StoreBaseFragment<HomeRootViewModel, PfHomeRootFragmentLayoutBinding>(), TopbarThemeState,
    IFragmentAction, IDialog<String> {

    /**
     * True when the last tab list had more than one item; it decides whether the tab strip is
     * visible or INVISIBLE and is passed to the adapter together with the tabs.
     */
    private var hasMultipleTabs: Boolean = true
    /**
     * Last tab list received from the view model; findTabIndexByCode and updateTabPadding read it,
     * so it must be set before they run.
     */
    private var tabItems: List<HomeTabItemBean> = emptyList()

    /**
     * Wall-clock time of the last loadTabData request, taken when the request is made rather than
     * when it is answered; null until the first load, which makes refreshIfExpired do nothing.
     */
    private var lastRefreshTime: Long? = null
    /**
     * Set by onPause and cleared by onResume, so each return from the background runs at most one
     * expiry check.
     */
    private var needRefreshOnResume = false
    /**
     * Mirrors the adapter's busy state; while it is true the status bar icons are left alone, and
     * they are restored once it becomes false.
     */
    private var isPagerBusy = false
    var pagerAdapter: HomeRootPagerAdapter? = null
    var deepLinkHelper: DeepLinkHelper? = null
    var scrollHelper: ScrollHelper? = null
    var tabExposeHelper: TabExposeHelper? = null
    var toolbarIconHelper: ToolbarIconViewHelper? = null
    /**
     * True only while the pager reports state 1 (dragging); vertical scroll callbacks from
     * children are ignored during that time so the theme does not flicker between pages.
     */
    var isPageDragging: Boolean = false
    /**
     * Holds the internal-start flag until tabExposeHelper exists; initTabExposeHelper passes it to
     * the helper's constructor.
     */
    var isTabExposeStarted = false
    private var searchViewHelper: SearchViewHelper? = null
    /**
     * Default cart link, replaced by updateCartCount and read only through the companion's
     * getCartLink.
     */
    private var cartLink = "https://store.example/cn/app/cart/index?us=gouwuche"
    /**
     * Latest icon style requested through updateIconTheme; it is reapplied whenever the pager
     * stops being busy or the fragment's hidden state changes.
     */
    private var useLightIcon = false
    /**
     * Set at the start of onViewCreated, before initViews, so that initViewPager copies the real
     * creation time into the adapter rather than 0.
     */
    private var createTime = 0L
    /**
     * Driven by boolFlagLiveData; backToFirstTab does nothing until it is true.
     */
    private var hasTabData = false
    /**
     * Becomes true only through show(); until then onFragmentShow does not forward to the current
     * child page, and isShowable returns false.
     */
    private var isShownToUser = false
    /**
     * True until the adapter's first reload callback; that first callback registers this page with
     * the dialog manager, and every later one is treated as a page show.
     */
    private var isInitialLoad = true

    /**
     * Uses the main-thread Handler so exposure work runs on the UI thread; does nothing if the
     * binding is gone.
     */
    private fun initTabExposeHelper() {
        if (binding == null) return
        tabExposeHelper = TabExposeHelper(
            Handler(Looper.getMainLooper()),
            isTabExposeStarted
        )
    }

    /**
     * Applies gray to the top bar when the color config already holds the value 1, then creates
     * the icon and search helpers that need the binding, hides the host activity's app bar and
     * routes cart clicks to the login service.
     */
    private fun initTopBar() {
        val color = viewModel.colorConfigLiveData.value?.color
        if (color != null && color == 1) {//灰态
            binding?.topBarLayout?.let {
                GrayManager.applyGray(it)
            }
        }
        setTabTopMargin(hasMultipleTabs)
        toolbarIconHelper = ToolbarIconViewHelper(requireContext(), binding)
        //搜索
        searchViewHelper = SearchViewHelper(requireContext(), binding).apply {
            // The hot-word provider builds its label from the selected tab's name at the time it
            // is called; with no adapter, position -1 is used and the tab name resolves to
            // whatever getTab returns for it.
            setHotWordProvider {
                val selectedPosition = pagerAdapter?.let {
                    binding?.tabLayout?.selectedTabPosition ?: -1
                } ?: -1
                val tabName = pagerAdapter?.getTab(selectedPosition)?.name
                "首页-$tabName"
            }
        }
        // The `is` check is made before the cast, so requireActivity is cast only when the host is
        // a StoreBaseActivity.
        if (activity is StoreBaseActivity<*, *>) {
            (requireActivity() as StoreBaseActivity<*, *>).getAppBar()?.visibility = View.GONE
        }
        binding?.cartCountView?.callback = (object : CartViewCallback {
            override fun onClick() {
                (HTAliasRouter.getInstance().getService(IStoreUserService::class.java) as? IStoreUserService)
                    ?.loginIfNeeded(true, null)
            }
        })
    }

    /**
     * Creates the adapter with the child FragmentManager and wires its three callbacks, configures
     * the pager, and installs a page listener that keeps the search bar, tab alpha and theme in
     * step with the visible page.
     */
    private fun initViewPager() {
        pagerAdapter = HomeRootPagerAdapter(childFragmentManager).apply {
            // While a child page is busy, swiping between pages is turned off and the top bar is
            // hidden; when it becomes idle again, the last icon style stored in useLightIcon is
            // reapplied to the status bar.
            topStateListener = { isBusy ->
                isPagerBusy = isBusy
                binding?.viewPager?.setScrollEnabled(!isBusy)
                binding?.topBarLayout?.visibility = if (isBusy) View.GONE else View.VISIBLE
                if (!isBusy) {
                    setStatusBarLightIcon(useLightIcon)
                }
            }
            // The first reload from the adapter adds this page to the dialog queue and reports its
            // request as successful; later reloads only notify the current child that it is shown.
            reloadListener = {
                if (isInitialLoad) {
                    isInitialLoad = false
                    DialogControlManager.addPageDialog(this@HomeRootFragment)
                    DialogControlManager.onDialogRequestSuccess(this@HomeRootFragment)
                } else onFragmentShow()
            }
            // In smart mode the top bar is shown and the dialog manager checks for header dialogs
            // on the HOME page; otherwise the top bar is hidden.
            visibilityListener = { smartMode ->
                binding?.topBarLayout?.visibility =
                    if (smartMode) View.VISIBLE else View.GONE
                if (smartMode) {
                    DialogControlManager.checkHeaderAndShow(this@HomeRootFragment.getPageType().value)
                }
            }
            // Passes the creation time and view model to the adapter, which is why createTime must
            // already be set when this runs.
            createTime = this@HomeRootFragment.createTime
            viewModel = this@HomeRootFragment.viewModel
        }
        binding?.viewPager?.let { pager ->
            pager.offscreenPageLimit = if (HomeLazyLoadUtil.isHSDevice) 1 else HomeConfigUtil.getOffscreenLimit(5)
            pager.adapter = pagerAdapter
            pager.overScrollMode =  View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }
        binding?.viewPager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // These fields are kept across callbacks: scrollState is the last pager state,
            // dragStartPosition is the page a drag began on, and targetPosition is the page the
            // drag is heading to.
            var scrollState = 0
            var dragStartPosition = 0//开始拖动的页面
            var targetPosition = 0

            // Resets search and tab alpha to fully opaque and retheme from the page at pos;
            // updateTab says whether ScrollHelper should also restyle the tabs.
            private fun onPageChanged(pos: Int, updateTab: Boolean) {
                setSearchAlpha(1f)
                binding?.tabLayout?.alpha =  1f
                pagerAdapter?.getFragment(pos)?.let {
                    updateTabAndSearchView(it, updateTab)
                }
            }

            // State values follow ViewPager's 0/1/2 scroll states; the theme is fully reapplied,
            // including the tabs, only once scrolling is idle.
            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
                val i = binding?.viewPager?.currentItem ?: -1
                isPageDragging = (state == 1)
                when (state) {
                    0 -> { // SCROLL_STATE_IDLE----------------静止
                        binding?.viewPager?.let {
                            onPageChanged(it.currentItem, true)
                        }
                    }

                    1 -> { // SCROLL_STATE_DRAGGING----------------滑动
                        dragStartPosition = i
                    }

                    2 -> { // SCROLL_STATE_SETTLING----------------前一页的动画显示
                        dragStartPosition = i
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Only tracks while the pager is moving and the offset is nonzero, and does not
                // update at all during settling (state 2).
                if (dragStartPosition != -1 && scrollState != 0 && positionOffset != 0f) {
                    if (scrollState == 2) {
                        return
                    }
                    // Example: after a drag starts on page 2, a right swipe reports position 2, so
                    // the target becomes 3; a left swipe reports position 1, so the target becomes
                    // 1.
                    val positionT =
                        if (position == dragStartPosition) dragStartPosition + 1 else position
                    targetPosition = positionT
                }
            }

            // Retheme without touching the tabs (the idle state does that), records the tab name
            // in HomeRootModel, and tells the new current child it is shown.
            override fun onPageSelected(position: Int) {
                onPageChanged(position, false)
                val model = HomeRootModel
                val name = pagerAdapter?.getTab(position)?.name ?: ""
                model.setCurrentTabName(name)
                onFragmentShow()
            }

        })
    }

    /**
     * The helper gets three lambdas: one selects a tab, one says whether the adapter has any
     * pages, and one returns the adapter's tabs.
     */
    private fun initDeepLink() {
        deepLinkHelper = DeepLinkHelper(
            { i ->
                val previewDragHelper = PreViewOperateManager
                // In preview mode a deep link may switch tabs only when the preview code is
                // exactly 0; a null or any other code blocks it.
                if (previewDragHelper.isPreViewSelected()) {
                    val code = previewDragHelper.previewCodeLiveData.value
                    if (code == null || code != 0) {
                        return@DeepLinkHelper
                    }
                }
                selectTabAfterLayout(i)
            },
            {
                (pagerAdapter?.count ?: -1) > 0
            },
            { pagerAdapter?.tabs ?: emptyList() }
        )
    }

    /**
     * Matches the tab whose nativePageId equals the code as a string, so code 12 matches "12" and
     * a null code is compared as "null"; the result is null unless the index is between 0 and the
     * adapter count.
     */
    private fun findTabIndexByCode(code: Int?): Int? {
        pagerAdapter ?: return null
        val pagerIndex = tabItems.indexOfFirst { it.nativePageId == code.toString() }
        return pagerIndex.takeIf { it < pagerAdapter!!.count && it >= 0 }
    }

    /**
     * Falls back to the pager's current item when no position is given, and ignores any position
     * at or beyond the tab count.
     */
    private fun selectTabIfValid(position: Int? = null) {
        val tabLayout = binding?.tabLayout ?: return
        val targetPosition = position ?: binding?.viewPager?.currentItem
        targetPosition?:return
        if (targetPosition < tabLayout.tabCount) {
            selectTabAfterLayout(targetPosition)
        }
    }

    /**
     * The post lets the current frame finish before waiting for a layout pass; this matters right
     * after setupWithViewPager has recreated the tabs.
     */
    private fun selectTabAfterLayout(position: Int) {
        binding?.viewPager?.post {
            tabReselect(binding?.tabLayout!!, position)
        }
    }

    /**
     * The listener removes itself first so that it runs for only one layout pass; if some custom
     * tab views are still not laid out after that pass, it hands off to checkAllTabsLayout.
     */
    private fun tabReselect(tabLayout: TabLayout, targetPosition: Int) {
        tabLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (areAllTabsLaidOut(tabLayout)) {
                    setCurrentTab(tabLayout, targetPosition)
                } else {
                    checkAllTabsLayout(tabLayout, targetPosition)
                }
            }
        })
    }

    /**
     * Skips null tabs, but a tab with no custom view counts as not laid out; with zero tabs the
     * result is true.
     */
    private fun areAllTabsLaidOut(tabLayout: TabLayout): Boolean {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            if (tab.customView?.isLaidOut != true) {
                return false
            }
        }
        return true
    }

    // Waits until every custom tab view has been laid out before switching to the target tab
    private fun checkAllTabsLayout(tabLayout: TabLayout, targetPosition: Int) {
        // Waits on only the first pending view, then rescans from the start after that view lays
        // out, so each pass waits on a single view until none are left.
        for (i in 0 until tabLayout.tabCount) {
            val customView = tabLayout.getTabAt(i)?.customView
            if (customView != null && !customView.isLaidOut) {
                customView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        customView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        checkAllTabsLayout(tabLayout, targetPosition)
                    }
                })
                return
            }
        }
        setCurrentTab(tabLayout, targetPosition)
    }

    /**
     * Switches the page without animation and moves the tab indicator straight to the target,
     * without animating it or changing the selected tab state.
     */
    private fun setCurrentTab(tabLayout: TabLayout, targetPosition: Int) {
        binding?.viewPager?.setCurrentItem(targetPosition, false)
        binding?.tabLayout?.setScrollPosition(targetPosition, 0f, false, false)
    }

    private fun requestHomeConfig() {
        val iGRAViewModel = HomeGlobalConfigViewModel.getConfigViewModel()
        iGRAViewModel?.requestConfig("home_config")
    }

    /**
     * Top bar and pager are set up before the tab layout because initTabLayout's listener reads
     * pagerAdapter, and the initial icon theme is applied only after the toolbar helper exists.
     */
    private fun initViews() {
        initTopBar()
        initViewPager()
        initTabLayout()
        useLightIcon = COUIDarkModeUtil.b(ContextGetterUtils.getContext())
        updateIconTheme(useLightIcon)
    }

    private var previewDragHelper: PreviewDragHelper? = null
    /**
     * Runs only in preview mode and creates the drag view at most once; the view sits at the
     * bottom end of the root with a 200dp bottom margin, and its click callback does nothing.
     */
    private fun initPreviewDragView() {
        if (!PreViewOperateManager.isPreViewSelected()) {
            return
        }
        if (previewDragHelper != null) return
        previewDragHelper = PreviewDragHelper()
        previewDragHelper!!.setup(
            binding?.root as? ViewGroup,
            1,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(0, 0, 0, DisplayUtil.dip2px(200f))
            }
        )
        previewDragHelper!!.dragClickCallback = { }
    }

    private fun initScrollHelper() {
        if (binding == null) return
        val rootBinding = binding!! as PfHomeRootFragmentLayoutBinding
        scrollHelper = ScrollHelper(rootBinding)
    }

    private fun initTabLayout() {
        // The listener below forwards selection changes to the custom tab views, to child pages
        // and to tab exposure tracking.
        binding?.tabLayout?.tabIndicatorAnimationMode = 1
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Shared by selected and reselected events: it restyles the custom tab view for the
            // page's dark state and sends onSelected to the page after 150 ms, but only if the
            // fragment is still attached and the activity is not finishing.
            private fun handleTabSelected(tab: TabLayout.Tab, isReselected: Boolean) {
                LogUtils.logWithTag(
                    "HomeRootFragment",
                    "onTabSelected, tab idx = ${binding?.tabLayout?.selectedTabPosition}, isReselected = $isReselected"
                )
                (tab.customView as? HomeCustomTabView)?.let { customTabView ->
                    val isDark = isDarkThemeFragment(pagerAdapter?.getFragment(tab.position))
                    customTabView.updateSelectedState(true, binding?.tabLayout, isDark)
                    binding?.viewPager?.postDelayed({
                        if (isAdded() && activity != null && !requireActivity().isFinishing) {
                            (pagerAdapter?.getFragment(tab.position) as? IFragmentAction)?.onSelected()
                        }
                    }, 150)
                }
                // Exposure is recorded only for a real change of tab; tapping the tab that is
                // already selected records nothing.
                if (!isReselected) {
                    val position = pagerAdapter?.let {
                        binding?.tabLayout?.selectedTabPosition ?: -1
                    } ?: -1
                    pagerAdapter?.getTab(position)?.let { tabItem ->
                        tabExposeHelper?.expose(
                            tabItem.name ?: "",
                            tabItem.link ?: ""
                        )
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                handleTabSelected(tab, true)
            }

            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                handleTabSelected(tab, false)
                // Passes the listener and tab to the analytics auto-track helper after the
                // selection has been handled.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            // Unlike selection, the page's onUnselected runs right away, with the same attached
            // and not-finishing check.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? HomeCustomTabView)?.updateSelectedState(false, binding?.tabLayout)
                if (isAdded() && activity != null && !requireActivity().isFinishing) {
                    (pagerAdapter?.getFragment(tab.position) as? IFragmentAction)?.onUnselected()
                }
            }
        })
    }

    override fun consumeBackPress(): Boolean {
        return false
    }

    /**
     * True only when the pager is on index 0 and the page at index 0 reports that it is ready; if
     * no page exists at 0, the result is false.
     */
    fun isFirstPageReady(): Boolean {
        val fragment = pagerAdapter?.getFragment(0)
        return fragment?.let {
            if (binding?.viewPager?.currentItem == 0) {
                (it as HomeSubFragment).isPageReady()
            } else false
        } ?: false
    }

    /**
     * Before initTabExposeHelper has run, the flag is stored for the constructor; after it has
     * run, the flag goes straight to the helper.
     */
    fun updateInternalStart(isInteralStart: Boolean) {
        if (tabExposeHelper == null) {
            isTabExposeStarted = isInteralStart
        } else {
            tabExposeHelper?.setInternalStart(isInteralStart)
        }
    }

    override fun onChildScrollPercent(fragment: Fragment, percent: Float) {
        scrollHelper?.applyTopBarAlpha(fragment, percent)
    }

    /**
     * Skipped while the user is dragging between pages; when ScrollHelper reports a change and
     * this fragment is visible, it notifies the callback manager, retheme from the page and
     * applies alpha from the page's scroll percent.
     */
    override fun onChildScrollVertically(fragment: Fragment, scrollY: Int, forceRefresh: Boolean) {
        LogUtils.logDebug("updateTabAndSearchView  onChildScrollVertically 阶段 isPageDragging: $isPageDragging scrollY:$scrollY")
        if (isPageDragging) return
        val hasScrolled = scrollHelper?.onChildScrolled(fragment, scrollY, forceRefresh) ?: false
        if (hasScrolled && isVisible) {
            activity?.let {
                HomeCallbackManager.onChildScroll(it, this, fragment, scrollY)
            }
            updateTabAndSearchView(fragment)
            (fragment as IThemeProvider).themeState?.let {
                onChildScrollPercent(fragment, it.scrollPercent)
            }
        }
    }

    fun updateFirstPageImage(imageUrl: String?) {
        val fragment = pagerAdapter?.getFragment(0)
        fragment?.let {
            if (binding?.viewPager?.currentItem == 0) {
                (it as HomeSubFragment).updateImage(imageUrl)
            }
        }
    }

    /**
     * Needs the tab layout and tab data to be present; the optional action runs first, then tab 0
     * is selected and the first page's recycle delegate is told about the exit with the given
     * source.
     */
    fun backToFirstTab(exitSource: String, action: (() -> Unit)? = null) {
        if (binding?.tabLayout != null && hasTabData) {
            action?.invoke()
            binding?.tabLayout?.let { tabLayout ->
                tabLayout.selectTab(tabLayout.getTabAt(0))
                (pagerAdapter?.getFragment(0) as? HomeSubFragment)?.let {
                    it.getDelegateManagement()?.recycleDelegate?.onExit(exitSource, it.getPageInfo(), true)
                }
            }
        }
    }

    override fun getParentType(): DialogParentType {
        return DialogParentType.ENTER
    }

    /**
     * When the pager is busy, only the toolbar is restyled; the stored flag lets topStateListener
     * or onHiddenChanged apply it to the status bar later.
     */
    override fun updateIconTheme(useLightIcon: Boolean) {
        toolbarIconHelper?.updateStyle(useLightIcon)
        if (!isPagerBusy) {
            setStatusBarLightIcon(useLightIcon)
        }
        this.useLightIcon = useLightIcon
    }

    override fun getPageType(): DialogPageType {
        return DialogPageType.HOME
    }

    fun refreshToolbarIcons() {
        toolbarIconHelper?.resetMessageAnim()
    }

    override fun onChildScrolled(dy: Float) {
        scrollHelper?.setProgress(dy)
    }

    override fun getChildType(): String {
        return "guideAnimation"
    }

    override fun getTopBarHeight(): Int {
        return binding?.topBarLayout?.height ?: 0
    }

    override val layoutId: Int
        get() = R.layout.pf_home_root_fragment_layout

    override val needLoadingView: Boolean
        get() = true

    /**
     * Indices outside the range 0 until count are ignored; for example, with 3 pages, 3 and -1 do
     * nothing.
     */
    fun refreshTab(tabIndex: Int) {
        if (tabIndex < 0 || tabIndex >= (pagerAdapter?.count ?: 0)) return
        val fragment = pagerAdapter?.getFragment(tabIndex)
        (fragment as? HomeSubFragment)?.refreshPage()
    }

    override fun createViewModel(): HomeRootViewModel = getFragmentScopeViewModel(HomeRootViewModel::class.java)

    /**
     * The refactor switch decides which JavaCallJs type the callback must be; a callback of the
     * other type, or a current page whose content type is not 2, makes this a no-op.
     */
    fun doLogin(jsCallback: Any, isRefresh: Boolean) {
        val subFragment = pagerAdapter?.primaryFragment as? HomeSubFragment ?: return
        if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
            val js = jsCallback as? JavaCallJs ?: return
            if (subFragment.getContentType() == 2) {
                subFragment.getWebDelegate()?.webFragment2?.doLogin(js, isRefresh)
            }
        } else {
            val js = jsCallback as? com.oppo.store.web.jsbridge.javacalljs.JavaCallJs ?: return
            if (subFragment.getContentType() == 2) {
                subFragment.getWebDelegate()?.webFragment?.doLogin(js, isRefresh)
            }
        }
    }

    fun updateSearchIcons(list: List<IconDetailsForms>) {
        searchViewHelper?.initHotWords(list)
    }

    /**
     * Falls back to the default-name string resource when no tab is selected or the selected tab
     * has no name.
     */
    fun getCurrentTabName(): String {
        var tabName = resources.getString(R.string.pf_home_statistics_default_tab_name)
        binding?.tabLayout?.let { tabLayout ->
            pagerAdapter?.getTab(tabLayout.selectedTabPosition)?.name?.let {
                tabName = it
            }
        }
        return tabName
    }

    fun getCurrentTabIndex(): Int {
        return binding?.viewPager?.currentItem ?: -1
    }

    override fun getCheckPeriodType(): DialogCheckPeriodType {
        return DialogCheckPeriodType.NO_CHECK
    }

    fun updateFirstPageImg(imgUrl: String?) {
        val fragment = pagerAdapter?.getFragment(0)
        fragment?.let {
            if (binding?.viewPager?.currentItem == 0) {
                (it as HomeSubFragment).updateImg(imgUrl)
            }
        }
    }

    /**
     * Pages of content type 2 share through whichever web fragment the refactor switch selects;
     * all other pages handle the share themselves.
     */
    fun shareFromHome(shareBeanString: String, isRightCorner: Boolean, jsCallback: Any) {
        val currentFragment = pagerAdapter?.primaryFragment
        val subFragment = currentFragment as? HomeSubFragment ?: return
        if (subFragment.getContentType() == 2) {
            if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
                (subFragment.getWebDelegate()?.webFragment2)?.h5ShareFromHome(shareBeanString, isRightCorner, jsCallback)
            } else {
                subFragment.getWebDelegate()?.webFragment?.h5ShareFromHome(shareBeanString, isRightCorner, jsCallback)
            }
        } else {
            subFragment.shareFromHome(shareBeanString, isRightCorner, jsCallback)
        }
    }

    fun updateCartCount(count: Long, cartLink: String) {
        binding?.cartCountView?.setData(count, true)
        this.cartLink = cartLink
    }

    override fun reload() {
        LogUtils.logWithTag("HomeRoot", "reload")
        onReload()
    }

    fun updateToolbarCount(count: Long) {
        toolbarIconHelper?.setUnreadCount(count)
    }

    /** Dialogs queue for this page only while it is added, shown to the user and not hidden. */
    override fun isShowable(): Boolean = isAdded && !isHidden && isShownToUser

    /**
     * Marks the page as shown before onFragmentShow so that the guard there passes, then reports
     * to the dialog manager that the dialog was shown.
     */
    override fun show() {
        isShownToUser = true
        onFragmentShow()
        DialogControlManager.onDialogShown(this)
    }

    override fun dispatchAction() {
        (pagerAdapter?.primaryFragment as? IFragmentAction)?.dispatchAction()
    }

    /**
     * Returns the first page index whose HomeSubFragment is still loading, or -1 if there are no
     * pages or none are loading.
     */
    fun getLoadingTabIndex(): Int {
        val count = pagerAdapter?.count ?: 0
        if (count <= 0) return -1
        for (i in 0 until count) {
            val item = pagerAdapter?.getFragment(i) as? HomeSubFragment
            if (item?.isLoading() == true) {
                return i
            }
        }
        return -1
    }

    /**
     * The bean is ignored: this forces a full tab reload and passes on only the restore flag,
     * dropping the tab list from the callback.
     */
    override fun applyTabNewData(
        bean: HomeTabItemBean?,
        refreshCallBack: ((restoreTab: Boolean) -> Unit)?
    ) {
        loadTabData(true) { restoreTab, _ -> refreshCallBack?.invoke(restoreTab) }
    }

    override fun getPageKey(): String {
        return ""
    }

    override fun isChildExpanded(): Boolean {
        val subFragment = pagerAdapter?.primaryFragment as? HomeSubFragment
        return subFragment?.isExpanded() ?: false
    }

    override fun onSelected() {
    }

    /**
     * Skips the check while the current page is loading or before any load has happened; seconds
     * are found by integer division, so with a 300 s interval an elapsed 299,999 ms is 299 s and
     * does not reload, while 400,000 ms is 400 s and forces a reload.
     */
    fun refreshIfExpired() {
        val currentFragment = pagerAdapter?.primaryFragment as? HomeSubFragment
        if (currentFragment?.isLoading() == true) return
        val lastTime = lastRefreshTime ?: return
        val refreshTimeInterval = HomeConfigUtil.getRefreshInterval(300) //300
        val currentTime = System.currentTimeMillis()
        currentTime.minus(lastTime).div(1000).also {
            LogUtils.logInfo("配置化首页Tab刷新时间间隔为${refreshTimeInterval}秒--两次时间间隔为：${it}秒")
            if (it > refreshTimeInterval) {
                LogUtils.logInfo("后台回前台首页数据刷新")
                loadTabData(true)
            }
        }
    }

    override val scene: String
        get() = "Page_Main_Home"

    /**
     * Places the tab strip container just below the status bar by setting its top margin to the
     * status bar height.
     */
    private fun setTabTopMargin(isTabVisible: Boolean) {
        val layoutParams =
            binding?.tabFadeForeground?.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.topMargin = DisplayUtil.getStatusBarHeight(requireActivity())
        }
    }

    private fun setSearchAlpha(alpha: Float) {
        binding?.searchLayout?.updateSearchLayoutAlpha(alpha)
    }

    /**
     * Decides whether a page wants light icons: dark mode without a theme background or gradient
     * nav always gives true; otherwise, before the page scrolls past the nav threshold the page's
     * defaultLightIcon is used, and after it the system dark mode is used.
     */
    private fun isDarkThemeFragment(fragment: Fragment?): Boolean {
        fragment ?: return false
        if (fragment !is IThemeProvider) return false
        val themeState = fragment.themeState
        val isDarkTheme = isDarkMode(context)
        val isDarkFragment = fragment.defaultLightIcon
        val gradiennavationinationinationion = themeState.isGradientNav
        val hasThemeBg = themeState.hasThemeBg
        val defaultNavViewMinHeight = HomeConfigUtil.getNavMinHeight(40)
        val scrollHeight = if (themeState.showNavMinHeight) defaultNavViewMinHeight else 0
        var isScroller = false
        // Example: if the nav min height is 40 and showNavMinHeight is set, a scrollY of -50 gives
        // 40 < 50, so the page counts as scrolled; with showNavMinHeight off, the threshold is 0
        // and any negative scrollY counts.
        isScroller = (scrollHeight < -themeState.scrollY)
        return if (isDarkTheme && !hasThemeBg && !gradiennavationinationinationion) {
            true
        } else if (!isScroller) {
            isDarkFragment
        } else isDarkTheme
    }

    private fun setStatusBarLightIcon(lightIcon: Boolean) {
        if (lightIcon) SystemUiHelper.setStatusBarTextWhite(activity)
        else SystemUiHelper.setStatusBarTextBlack(activity)
    }

    /**
     * Color config and the tab-data flag are observed with the activity's lifecycle, when the
     * activity is a LifecycleOwner; all other streams are observed with this fragment's lifecycle.
     */
    private fun observeViewModel() {
        (activity as? LifecycleOwner)?.let { lifecycleOwner ->
            viewModel.colorConfigLiveData.observe(lifecycleOwner) {
                if (it.color != null && it.color == 1) {
                    binding?.topBarLayout?.let {
                        GrayManager.applyGray(it)
                    }
                }
            }
            viewModel.boolFlagLiveData.observe(lifecycleOwner) {
                hasTabData = it
            }
        }
        // A null or empty list shows the empty view and leaves the adapter unchanged; otherwise
        // tab views, layout, deep link and selection are rebuilt in that order.
        viewModel.tabListLiveData.observe(this) {
            if (it.isNullOrEmpty()) {
                showEmptyView()
                return@observe
            }
            // This is the id of the tab shown before the new list arrives, so the same tab can be
            // reselected by id. An empty adapter or a missing item gives null, which falls back to
            // index 0.
            val oldTabId: Long? =
                if (pagerAdapter?.count == 0) {
                    null
                } else {
                    // Example: if the pager was on index 2 with id 77 and the new list puts id 77
                    // at index 0, the tab at index 0 is selected; if 77 is gone, index 0 is used
                    // as well.
                    val index = binding?.viewPager?.currentItem ?: 0
                    pagerAdapter?.getTab(index)?.id
                }
            tabItems = it
            hasMultipleTabs = tabItems.size > 1
            binding?.tabLayout?.visibility =
                if (hasMultipleTabs) View.VISIBLE else View.INVISIBLE
            // The adapter must get the new tabs before updateTabPadding, because
            // setupWithViewPager there builds the tabs from the adapter.
            pagerAdapter?.setTabs(tabItems, hasMultipleTabs)
            updateTabPadding()
            adjustLayoutForScreen()
            updateTabStyles()
            triggerDeepLink()
            hideLoadingView()
            val previewDragHelper = PreViewOperateManager
            // In preview mode the tab is chosen from the preview code instead of the previous tab
            // id; a null code leaves the selection alone.
            if (previewDragHelper.isPreViewSelected()) {
                previewDragHelper.previewCodeLiveData.value?.let {
                    selectTabByCode(it)
                }
            } else {
                selectTabIfValid(
                    oldTabId?.let {
                        tabItems.indexOfFirst { item -> item.id == oldTabId }.takeIf { index -> index != -1 } ?: 0
                    } ?: 0
                )
            }
        }
        // Builds a lookup keyed the way pages report getPageKey: content type 2 uses name plus
        // link, for example "Deals" and "/x" give "Deals/x", and all others use nativePageId, with
        // "" when it is null; each matching page then gets its new bean.
        viewModel.tabDataEvent.observe(this) {
            if (it == null) return@observe
            val map = mutableMapOf<String, HomeTabItemBean>()
            for (bean in it) {
                if (bean.contentType == 2) {
                    map[bean.name + bean.link] = bean
                } else {
                    map[bean.nativePageId ?: ""] = bean
                }
            }
            val count = pagerAdapter?.count ?: 0
            for (i in 0..count) {
                val fragment = pagerAdapter?.getFragment(i)
                LogUtils.logDebug("背景图 获取到的fragment $fragment  i 为 $i")
                (fragment as? TopbarThemeState)?.let { state ->
                    map[state.getPageKey()]?.let { item ->
                        state.applyTabNewData(item)
                    }
                }
            }
        }
        // A ConnectException or an error that parses to NETWORK_ERROR shows the network error
        // view; every other error shows the generic error view.
        viewModel.errorLiveData.observe(this) {
            when {
                it is ConnectException -> {
                    showNetWorkErrorView()
                }

                HttpException.parseThrowable(it)?.errorCode == ErrorCode.NETWORK_ERROR -> {
                    showNetWorkErrorView()
                }

                else -> {
                    showErrorView()
                }
            }
        }
        viewModel.adIconLiveData.observe(this) {
            // Icon data is bound only while the fragment is attached.
            if (isAdded) toolbarIconHelper?.bindData(it)
        }
    }

    /**
     * Changes to preview status or time reload the tabs; a code change reselects a tab only while
     * preview mode is on.
     */
    private fun observePreviewState() {
        requireActivity() ?: return
        val previewDragHelper = PreViewOperateManager
        previewDragHelper.previewStatusLiveData.observe(viewLifecycleOwner) {
            LogUtils.logWithTag("预览回调", "HomeRootisPreviewLiveData收到回调}")
            reloadTabs()
        }
        previewDragHelper.previewTimeLiveData.observe(viewLifecycleOwner) {
            LogUtils.logWithTag("预览回调", "HomeRootisPreviewLiveData收到回调}")
            reloadTabs()
        }
        previewDragHelper.previewCodeLiveData.observe(viewLifecycleOwner) {
            if (previewDragHelper.isPreViewSelected()) {
                selectTabByCode(it)
            }
        }
    }

    /**
     * A code that matches no tab selects index 0.
     */
    private fun selectTabByCode(code: Int) {
        val pagerIndex = findTabIndexByCode(code)
        selectTabAfterLayout(pagerIndex ?: 0)
    }

    /**
     * Preview drag setup runs before the load so the drag view exists when preview data arrives.
     */
    private fun reloadTabs() {
        checkPreviewDrag()
        loadTabData()
    }

    private fun checkPreviewDrag() {
        val isPreView = PreViewOperateManager.isPreViewSelected()
        LogUtils.logWithTag("首页预览时间", "isPreView:$isPreView")
        if (isPreView) {
            initPreviewDragView()
            previewDragHelper?.checkAndShowDrag()
        }
    }

    /**
     * Preview mode loads preview tabs and the ad icon, and normal mode loads tabs with the force
     * flag; in both cases the callback gets an empty list in place of null, gray config is
     * refreshed and the request time is recorded.
     */
    private fun loadTabData(isForce: Boolean = false, tabDataRefreshCallBack: ((restoreTab: Boolean, tabData: List<HomeTabItemBean>) -> Unit)? = null) {
        val previewDragHelper = PreViewOperateManager
        if (previewDragHelper.isPreViewSelected()) {
            viewModel.getPreViewTabData(tabDataRefreshCallBack?.let { cb -> { restore: Boolean, tabs: List<HomeTabItemBean>? -> cb(restore, tabs ?: emptyList()) } })
            viewModel.getAdIcon()
        } else {
            viewModel.getCodesData(isForce, tabDataRefreshCallBack?.let { cb -> { restore: Boolean, tabs: List<HomeTabItemBean>? -> cb(restore, tabs ?: emptyList()) } })
        }
        viewModel.getGrayConfig()
        lastRefreshTime = System.currentTimeMillis()
    }

    private fun updateTabStyles() {
        // Counts the TabLayout's child views, not its tabs, and then pads its first child
        // horizontally by the additional-padding dimension.
        val tabCount = binding?.tabLayout?.childCount ?: 0
        if (tabCount <= 0) return

        val padding = resources.getDimensionPixelSize(
            com.heytap.store.home.R.dimen.pf_home_tab_layout_additional_padding
        )

        // 安全获取 TabLayout 的第一个子 View（通常是 SlidingTabIndicator）
        val tabIndicator = binding?.tabLayout?.getChildAt(0)

        tabIndicator?.setPadding(padding, 0, padding, 0)
    }

    /**
     * Small screens align tabs to the start from 3 tabs up and larger screens from 4, so for
     * example 4 tabs on a small screen start-align with a 48dp gone-start margin, while 3 on a
     * large screen stay centered.
     */
    private fun updateTabPadding() {
        requireActivity() ?: return
        val minTabCount =
            if (OStoreScreenAdapterUtil.isSmallScreen(requireActivity())) 3 else 4
        if (tabItems.size >= minTabCount) {
            (binding?.tabLayout?.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.START
            (binding?.tabFadeForeground?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                marginStart = 0
                marginEnd = SizeUtils.dp2px(9f)
                goneStartMargin = SizeUtils.dp2px(48f)
                binding?.tabFadeForeground?.layoutParams = this
            }
        } else {
            (binding?.tabLayout?.layoutParams as? FrameLayout.LayoutParams)?.gravity =
                Gravity.CENTER
        }
        val initialTabCount = binding?.tabLayout?.tabCount
        // A tab count of 0 means this is the first build, so the first tab's name is recorded as
        // the current tab name before the tabs exist.
        if (initialTabCount == 0) {
            tabItems.getOrNull(0)?.name?.let {
                HomeRootModel.setCurrentTabName(it)
            }
        }
        // Rebuilds the tab list from the adapter; each tab then gets a custom view from the
        // adapter.
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
        var tabLayoutTitleSelectTextColor = R.color.pf_home_tab_normal_color_dark
        var modeNormalTextColor = com.heytap.store.base.core.R.color.oui_color_text_disabled
        var mode = 1
        for (i in 0 until (binding?.tabLayout?.tabCount ?: 0)) {
            val tab = binding?.tabLayout?.getTabAt(i)
            val customTabView: View? = pagerAdapter?.createTabView(i, tab, context)
            // The strip stays transparent until the second tab's view has laid out, so the tabs do
            // not appear half-built; with one tab the alpha is never set to 0 here.
            if (i == 1) {
                binding?.tabLayout?.alpha = 0f
                customTabView?.viewTreeObserver?.addOnGlobalLayoutListener(
                    object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            customTabView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                                this
                            )
                            binding?.tabLayout?.alpha = 1f
                        }
                    }
                )
            }
            if (tab != null && customTabView != null) {
                tab.customView = customTabView
                // The tooltip is cleared only from API 26, the level at which View.setTooltipText
                // exists.
                if (Build.VERSION.SDK_INT >= 26) {
                    tab.view.tooltipText = null
                }
                if (customTabView is HomeCustomTabView) {
                    // mode changes only on the first build, from tab 0's default style; if it is
                    // 2, the text colors switch from tab 1 onward and stay switched for all later
                    // tabs.
                    if (i == 1 && mode == 2) {
                        tabLayoutTitleSelectTextColor = com.heytap.store.base.core.R.color.oui_color_text_primary_white
                        modeNormalTextColor = com.heytap.store.base.core.R.color.oui_color_bg_top
                    }
                    if (initialTabCount == 0 && i == 0) {
                        val isHaHaPreSelect = customTabView.getDefaultStyle() == 2
                        customTabView.updateSelectedState(true, binding?.tabLayout, isHaHaPreSelect, true)
                        mode = customTabView.getDefaultStyle() ?: 1
                    } else {
                        customTabView.updateColors(
                            binding?.tabLayout,
                            tabLayoutTitleSelectTextColor,
                            modeNormalTextColor,
                            mode == 2
                        )
                    }
                }
            }
        }
    }

    /**
     * Large screens put the search box on the tab row, 273dp wide between the tab strip and the
     * cart; small screens put it below the tab strip at match-constraint width, and the tab strip
     * then ends at the cart.
     */
    private fun adjustLayoutForScreen() {
        val isLargeScreen = !OStoreScreenAdapterUtil.isSmallScreen(requireActivity())
        (binding?.searchLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            if (isLargeScreen) {
                startToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = binding?.tabFadeForeground?.id ?: ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = binding?.tabFadeForeground?.id ?: ConstraintLayout.LayoutParams.UNSET
                endToStart = binding?.cartCountView?.id ?: ConstraintLayout.LayoutParams.UNSET
                width = DisplayUtil.dip2px(273f)
                binding?.searchLayout?.layoutParams = this
            } else {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = binding?.tabFadeForeground?.id ?: ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.UNSET
                endToStart = ConstraintLayout.LayoutParams.UNSET
                width = 0
                binding?.searchLayout?.layoutParams = this
            }
        }
        (binding?.tabFadeForeground?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            if (isLargeScreen) {
                endToStart = binding?.searchLayout?.id ?: ConstraintLayout.LayoutParams.UNSET
            } else {
                endToStart = binding?.cartCountView?.id ?: ConstraintLayout.LayoutParams.UNSET
            }
            binding?.tabFadeForeground?.layoutParams = this
        }
        // The current page is told about the layout change only after the re-layout has been
        // posted, so it sees the new top-bar size.
        binding?.topBarLayout?.apply {
            requestLayout()
            post {
                pagerAdapter?.primaryFragment?.let {
                    (it as? HomeSubFragment)?.onLayoutChanged()
                }
            }
        }
    }

    /**
     * Pushes the page's icon style to the status bar and toolbar and stores it in the page's theme
     * state, then styles the search box: scrolled pages and pages without a theme background or
     * gradient get the scroller background, and all others get the themed background.
     */
    private fun updateTabAndSearchView(fragment: Fragment, updateTab: Boolean = true) {
        if (fragment !is IThemeProvider) return
        val themeState = fragment.themeState
        val f = themeState.isGradientNav
        val a = themeState.hasThemeBg
        val defaultNavViewMinHeight = HomeConfigUtil.getNavMinHeight(40)
        val scrollHeight = if (themeState.showNavMinHeight) defaultNavViewMinHeight else 0
        val isScroller = scrollHeight < -themeState.scrollY
        val isDarkThemeFragment = isDarkThemeFragment(fragment)
        updateIconTheme(isDarkThemeFragment)
        themeState.useLightIcon = isDarkThemeFragment
        if (updateTab) {
            scrollHelper?.applyLightedTheme(isDarkThemeFragment)
        }
        LogUtils.logDebug("updateTabAndSearchView themeState.scrollY is ${themeState.scrollY}  ")
        when {
            isScroller -> {
                LogUtils.logDebug("updateTabAndSearchView 有滚动")
                searchViewHelper?.updateSearchViews(R.drawable.pf_home_search_bg_scroller)
                searchViewHelper?.updateSearchTextColor(com.heytap.store.base.core.R.color.oui_color_text_secondary)
                if (isDarkMode(context)) {
                    searchViewHelper?.updateSearchIcon(com.heytap.store.base.core.R.drawable.pf_core_icon_search_dark)
                }
            }

            !a && !f -> {
                LogUtils.logDebug("updateTabAndSearchView  走到末尾的else 模式")
                searchViewHelper?.updateSearchViews(R.drawable.pf_home_search_bg_scroller)
                searchViewHelper?.updateSearchTextColor(com.heytap.store.base.core.R.color.oui_color_text_secondary)
                if (isDarkMode(context)) {
                    searchViewHelper?.updateSearchIcon(com.heytap.store.base.core.R.drawable.pf_core_icon_search_dark)
                }
            }

            else -> {
                LogUtils.logDebug("updateTabAndSearchView  hasThemeBg is $a isGradientNav is $f")
                searchViewHelper?.updateSearchViews(R.drawable.pf_home_search_bg_by_theme)
                searchViewHelper?.updateSearchTextColor(com.heytap.store.base.core.R.color.oui_color_text_secondary_dark)
                if (isDarkMode(context)) {
                    searchViewHelper?.updateSearchIcon(com.heytap.store.base.core.R.drawable.main_search_icon)
                }
            }
        }
    }

    /**
     * Order matters: createTime must be set before the adapter is built, views before helpers that
     * read the binding, the deep link helper before any tab list can trigger it, and observers
     * before the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createTime = System.currentTimeMillis()
        initViews()
        initDeepLink()
        initScrollHelper()
        initTabExposeHelper()
        observeViewModel()
        requestHomeConfig()
        loadTabData()
        observePreviewState()
    }

    /**
     * After the layout is adjusted, the current tab is reselected 200 ms later so that tab views
     * and the indicator are restyled for the new size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        toolbarIconHelper?.adjustMarginStart()
        updateTabPadding()
        adjustLayoutForScreen()
        binding?.root?.postDelayed({
            binding?.tabLayout?.let { it.selectTab(it.getTabAt(it.selectedTabPosition)) }
        }, 200)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The status background color is assigned before super.onCreateView runs.
        stateBgColor = resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_iconbg)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pagerAdapter?.clearCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            tabExposeHelper?.pause()
        } else {
            // When the fragment is shown again, the selected tab is exposed again and reselected
            // after layout; the status bar is restored only when the pager is not busy.
            val position = pagerAdapter?.let {
                binding?.tabLayout?.selectedTabPosition ?: -1
            } ?: -1
            pagerAdapter?.getTab(position)?.let { tabItem ->
                tabExposeHelper?.expose(
                    tabItem.name ?: "",
                    tabItem.link ?: ""
                )
            }
            selectTabIfValid()
        }
        // The hidden change is passed on only to the current page, not to pages kept offscreen.
        pagerAdapter?.primaryFragment?.onHiddenChanged(hidden)
        if (!isPagerBusy) {
            setStatusBarLightIcon(useLightIcon)
        }
    }

    override fun onPause() {
        super.onPause()
        needRefreshOnResume = true
        searchViewHelper?.stopFlipping()
    }

    /**
     * Shows loading and refetches tabs only when no tab list is held; the ad icon is refetched
     * whenever none has been received.
     */
    override fun onReload() {
        if (viewModel.tabListLiveData.value.isNullOrEmpty()) {
            LogUtils.logWithTag("HomeRoot", "onReload")
            showLoadingView()
            loadTabData()
        }
        if (viewModel.adIconLiveData.value == null) viewModel.getAdIcon()
    }

    override fun onResume() {
        super.onResume()
        searchViewHelper?.startFlipping()
        // Selecting the already selected tab fires onTabReselected, which refreshes the custom tab
        // style and the page's onSelected.
        binding?.tabLayout?.let { it.selectTab(it.getTabAt(it.selectedTabPosition)) }
        if (needRefreshOnResume) {
            LogUtils.logWithTag("HomeRootFragment", "back to homeRoot -refresh")
            needRefreshOnResume = false
            refreshIfExpired()
        }
    }

    /**
     * Until show() has set isShownToUser, this does nothing, even when the pager changes page.
     */
    override fun onFragmentShow() {
        if (isShownToUser) {
            (pagerAdapter?.primaryFragment as? HomeSubFragment)?.onParentShown()
        }
    }

    private fun triggerDeepLink() {
        deepLinkHelper?.handleDeepLink()
    }

    /** Reach this page's private state for its tab layout listeners and login callback. */
    companion object {
        @JvmStatic
        fun getViewModelOf(fragment: HomeRootFragment): HomeRootViewModel = fragment.viewModel

        @JvmStatic
        fun isAllTabsLaidOutFor(fragment: HomeRootFragment, tabLayout: TabLayout): Boolean =
            fragment.areAllTabsLaidOut(tabLayout)

        /**
         * Switches page and indicator straight away, without waiting for the tabs to lay out.
         */
        @JvmStatic
        fun selectTabAtFor(fragment: HomeRootFragment, tabLayout: TabLayout, targetPosition: Int) {
            fragment.setCurrentTab(tabLayout, targetPosition)
        }

        /** Selects the tab now if every tab view is laid out, else once they are. */
        @JvmStatic
        fun checkTabsLayoutFor(fragment: HomeRootFragment, tabLayout: TabLayout, targetPosition: Int) {
            if (fragment.areAllTabsLaidOut(tabLayout)) {
                fragment.setCurrentTab(tabLayout, targetPosition)
            } else {
                fragment.checkAllTabsLayout(tabLayout, targetPosition)
            }
        }

        /**
         * Returns the link most recently given to updateCartCount, or the default link if none has
         * been given.
         */
        @JvmStatic
        fun getCartLink(fragment: HomeRootFragment): String = fragment.cartLink
    }
}
