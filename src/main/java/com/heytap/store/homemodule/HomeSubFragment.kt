package com.heytap.store.homemodule

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeSubFragmentLayoutBinding
import com.heytap.store.homemodule.adapter.HomeRootPagerAdapter
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.HomeTabItemBean
import com.heytap.store.homemodule.data.blackcard.BlackMemberDetailVo
import com.heytap.store.homemodule.delegate.DelegateEnv
import com.heytap.store.homemodule.delegate.DelegateManagement
import com.heytap.store.homemodule.delegate.WebDelegate
import com.heytap.store.homemodule.viewmodel.HomeSubViewModel
import com.heytap.store.homeservice.FragmentThemeState
import com.heytap.store.homeservice.IFragmentAction
import com.heytap.store.homeservice.IThemeProvider
import com.heytap.store.platform.tools.LogUtils

private const val TAG = "HomeSubFragment"

/** Content type of a tab that shows a web page instead of native modules. */
private const val CONTENT_TYPE_WEB = 2

/**
 * One page of the home root pager (and the product page's only page): a native module list for an
 * OMS id, or a web page for a web tab. The work is split over the delegates of a
 * [DelegateManagement]: refresh and top background, theme, login, two-level guide, and either the
 * module list or the web page.
 */
class HomeSubFragment : StoreBaseFragment<HomeSubViewModel, PfHomeSubFragmentLayoutBinding>(),
    TopbarThemeState, IFragmentAction, IThemeProvider {

    override val layoutId: Int
        get() = R.layout.pf_home_sub_fragment_layout

    /** The page shows its own loading view until the first data arrives. */
    override val needLoadingView: Boolean
        get() = true

    private var delegateManagement: DelegateManagement? = null
    private var tabBean: HomeTabItemBean? = null
    private var tabPosition = 0
    private var tabName = ""
    private var omsId = ""
    private var contentType = 0
    private var isBlackCardArea = false
    /** True while the black card area waits for the member's card it asked for (a replayed card loads nothing). */
    private var cardAsked = false

    /** Set by the pager adapter when the pager is about to drop this page for good. */
    private var nextDestroy = false
    private var loading = false
    private var dataReady = false
    private var paused = false
    private var loginInProgress = false
    private var loadingDialog: Dialog? = null
    private var twoLevelExpanded = false

    private var refreshCallback: ((Boolean) -> Unit)? = null
    private var loadCallback: (() -> Unit)? = null
    private var guideCallback: ((Boolean) -> Unit)? = null

    private val fallbackThemeState = FragmentThemeState()

    override fun createViewModel(): HomeSubViewModel = getFragmentScopeViewModel(HomeSubViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        @Suppress("DEPRECATION")
        tabBean = args.getSerializable(HomeRootPagerAdapter.KEY_TAB_BEAN) as? HomeTabItemBean
        tabPosition = args.getInt(HomeRootPagerAdapter.KEY_TAB_POSITION, 0)
        tabName = args.getString(HomeRootPagerAdapter.KEY_TAB_NAME) ?: tabBean?.name ?: ""
        omsId = args.getString(HomeRootPagerAdapter.KEY_OMS_ID) ?: tabBean?.nativePageId ?: ""
        contentType = args.getInt(HomeRootPagerAdapter.KEY_TAB_TYPE, tabBean?.contentType ?: 0)
        isBlackCardArea = args.getBoolean(HomeRootPagerAdapter.KEY_IS_BLACK_CARD_AREA, false)
        val env = DelegateEnv(
            isDarkMode = false,
            isFullScreen = args.getBoolean(HomeRootPagerAdapter.KEY_IS_FULL_SCREEN, false),
            needTopBarBg = args.getBoolean(HomeRootPagerAdapter.KEY_NEED_TOP_BAR_BG, true),
            isTabVisible = args.getBoolean(HomeRootPagerAdapter.KEY_IS_TAB_VISIBLE, true),
            disableTopBg = !args.getBoolean(HomeRootPagerAdapter.KEY_NEED_TOP_BG_IMAGE, true),
            isCarousel = false,
            tabName = tabName,
            omsId = omsId,
            simpleNetworkInfo = null,
            sceneReveal = "Page_Main_Home"
        )
        delegateManagement = DelegateManagement(env).apply {
            initDelegates()
            if (contentType == CONTENT_TYPE_WEB) addWebDelegate() else addRecycleDelegate()
            dispatchCreate(args)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val management = delegateManagement ?: return
        management.refreshAndBackgroundDelegate?.apply {
            bindViews(binding)
            onContextAttached(context)
            setupRefreshLayout()
            // A real pull-down refresh loads the page again; a refresh the delegate only simulates
            // (one within 30 s of the last) just ends.
            onRefreshAction = { refreshPage() }
            onReloadAction = { finishRefreshOrReload() }
            // The pager makes the root page immersive (no paging, no top bar) while the two-level
            // page is open, and shows the top bar again once it closes.
            twoLevelStateListener = { opened ->
                twoLevelExpanded = opened
                guideCallback?.invoke(opened)
                if (!opened) refreshCallback?.invoke(true)
            }
            applyColorConfig()
        }
        management.twoLevelGuideDelegate?.apply {
            fragment = this@HomeSubFragment
            bindViews(binding)
        }
        management.dispatchInitView()
        val container = binding?.storeContainer
        if (contentType == CONTENT_TYPE_WEB) {
            if (container != null) {
                if (container.id == View.NO_ID) container.id = View.generateViewId()
                management.webDelegate?.showWebFragment(childFragmentManager, arguments, container.id)
            }
            dataReady = true
            hideLoadingView()
        } else {
            management.recycleDelegate?.apply {
                recyclerView = ParentRecyclerView(requireContext()).also {
                    container?.addView(
                        it,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }
                setupRecyclerView(this@HomeSubFragment, tabPosition, lifecycle, null, contentType, isBlackCardArea)
                addScrollListeners(
                    this@HomeSubFragment,
                    management.refreshAndBackgroundDelegate,
                    management.floatingAdsController?.getScrollListener()
                )
            }
            observeData()
            management.dispatchPrepare()
            requestData()
        }
    }

    private fun observeData() {
        viewModel.dataLiveData.observe(viewLifecycleOwner) { data -> onDataReceived(data) }
        // The black card area's modules come with the member's card (none for a non-member or on failure).
        viewModel.blackCardLiveData.observe(viewLifecycleOwner) { card: BlackMemberDetailVo? ->
            if (cardAsked) {
                cardAsked = false
                viewModel.getItems(omsId, tabPosition, getPageKey(), isBlackCardArea, card)
            }
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            LogUtils.logWithTag(TAG, "load error $tabName: $it")
            finishRefreshOrReload()
            delegateManagement?.refreshAndBackgroundDelegate?.reportRefreshResult(tabName, true)
            if (!dataReady) showNetWorkErrorView()
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            loading = isLoading == true
            if (!loading) finishRefreshOrReload()
        }
    }

    private fun onDataReceived(data: HomeResponseData?) {
        if (data == null) return
        val management = delegateManagement ?: return
        dataReady = true
        loading = false
        hideLoadingView()
        management.recycleDelegate?.onReceiveData(data, tabName = tabName, activity = activity)
        management.themeDelegate?.applyThemeForData(context, this, management.recycleDelegate?.recyclerView, data.data)
        management.refreshAndBackgroundDelegate?.dataLoaded = true
        management.refreshAndBackgroundDelegate?.reportRefreshResult(tabName, false)
        finishRefreshOrReload()
        // Tells the root page a page has loaded (the first time it queues its dialogs).
        loadCallback?.invoke()
    }

    private fun requestData() {
        if (omsId.isEmpty()) {
            showEmptyView()
            return
        }
        loading = true
        // The black card area asks for the member's card first (its observer then loads the modules); once a card is
        // held, a reload goes with it, as an equal card is not posted again.
        val card = viewModel.blackCardLiveData.value
        cardAsked = isBlackCardArea && card == null
        if (cardAsked) viewModel.getBlackCardInfo()
        else viewModel.getItems(omsId, tabPosition, getPageKey(), isBlackCardArea, card)
    }

    override fun onReload() {
        showLoadingView()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        delegateManagement?.dispatchResume()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        delegateManagement?.recycleDelegate?.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        delegateManagement?.recycleDelegate?.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        delegateManagement?.dispatchRelease()
        super.onDestroyView()
    }

    override fun onDestroy() {
        delegateManagement?.dispatchDestroy()
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    fun getDelegateManagement(): DelegateManagement? = delegateManagement

    fun getWebDelegate(): WebDelegate? = delegateManagement?.webDelegate

    fun getTabBean(): HomeTabItemBean? = tabBean

    fun getTabPosition(): Int = tabPosition

    fun getContentType(): Int = contentType

    fun setNextDestroy(nextDestroy: Boolean) {
        this.nextDestroy = nextDestroy
    }

    fun isNextDestroy(): Boolean = nextDestroy

    fun setRefreshCallback(callback: ((Boolean) -> Unit)?) {
        refreshCallback = callback
    }

    fun setLoadCallback(callback: (() -> Unit)?) {
        loadCallback = callback
    }

    fun setGuideCallback(callback: ((Boolean) -> Unit)?) {
        guideCallback = callback
    }

    fun isLoading(): Boolean = loading

    /** True once the page shows its data (or its web page). */
    fun isPageReady(): Boolean = dataReady

    /** A page whose first load has not finished asks for its data again. */
    fun refreshIfLoading() {
        if (!dataReady && view != null && !loading) requestData()
    }

    /** Reloads the page: the module list asks for its data again, a web page reloads. */
    fun refreshPage() {
        val management = delegateManagement ?: return
        management.dispatchRefresh()
        if (contentType == CONTENT_TYPE_WEB) {
            management.webDelegate?.reloadWeb()
        } else {
            management.recycleDelegate?.onRefreshData(true)
            requestData()
        }
    }

    /** Ends the pull-down refresh, if one runs. */
    fun finishRefreshOrReload() {
        loading = false
        binding?.recommendRefresh?.finishRefresh()
    }

    fun onLayoutChanged() {
        delegateManagement?.recycleDelegate?.updateInsets(context)
    }

    fun onParentShown() {
        delegateManagement?.recycleDelegate?.refreshAdapter()
    }

    /** Top background image of the page; null or empty keeps the current one. */
    fun updateImage(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) return
        delegateManagement?.refreshAndBackgroundDelegate?.updateBackgroundImage()
    }

    fun updateImg(imgUrl: String?) {
        delegateManagement?.setFloatingAdsUrl(imgUrl)
    }

    fun shareFromHome(shareBeanString: String, isRightCorner: Boolean, jsCallback: Any) {
        delegateManagement?.refreshAndBackgroundDelegate?.shareFromHome(shareBeanString, isRightCorner, jsCallback)
    }

    /** True while the two-level page is pulled open. */
    fun isExpanded(): Boolean = twoLevelExpanded

    /** Index of the item the list returns to when the page is left: the recommend block. */
    fun getPageInfo(): Int = delegateManagement?.recycleDelegate?.findRecommendPosition() ?: 0

    /** Key the root page matches tab theme data by: name plus link for web tabs, else the OMS id. */
    override fun getPageKey(): String = if (contentType == CONTENT_TYPE_WEB) {
        (tabBean?.name ?: tabName) + (tabBean?.link ?: "")
    } else {
        omsId
    }

    // TopbarThemeState

    override fun getThemeKey(): String = getPageKey()

    override fun applyLightIcon(useLightIcon: Boolean) {
        themeState.useLightIcon = useLightIcon
    }

    override fun getScrollRange(): Int = binding?.topBarImageBg?.height ?: 0

    override fun applyTabNewData(bean: HomeTabItemBean?, refreshCallBack: ((Boolean) -> Unit)?) {
        if (bean != null) tabBean = bean
        delegateManagement?.refreshAndBackgroundDelegate?.updateBackgroundImage()
        refreshCallBack?.invoke(bean != null)
    }

    override fun onPercentChanged(fragment: Fragment, percent: Float) {
        themeState.scrollPercent = percent
    }

    // IThemeProvider

    override val themeState: FragmentThemeState
        get() = delegateManagement?.themeDelegate?.fragmentThemeState ?: fallbackThemeState

    override val themeColors: Array<String>
        get() = tabBean?.columnColor?.takeIf { it.isNotEmpty() }?.split(",")?.toTypedArray() ?: emptyArray()

    // IFragmentAction

    override fun refreshContent() {
        refreshPage()
    }

    /** The state view's retry and the host's reload both run the base page reload. */
    override fun reload() {
        super<StoreBaseFragment>.reload()
    }

    companion object {
        @JvmStatic
        fun isPaused(fragment: HomeSubFragment): Boolean = fragment.paused

        @JvmStatic
        fun getLoadingDialog(fragment: HomeSubFragment): Dialog? = fragment.loadingDialog

        @JvmStatic
        fun setLoginInProgress(fragment: HomeSubFragment, inProgress: Boolean) {
            fragment.loginInProgress = inProgress
        }
    }
}
