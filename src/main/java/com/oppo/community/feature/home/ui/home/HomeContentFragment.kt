package com.oppo.community.feature.home.ui.home

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.heytap.store.base.core.data.HotWordData
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.BarUtils
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.view.MessageViewCallback
import com.heytap.store.business.component.entity.OStoreTabItemBean
import com.heytap.store.business.component.view.OStoreTabSelectListener
import com.heytap.store.message.service.IMessageService
import com.heytap.store.message.service.MessageStrategy
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.lazyService
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.click
import com.oppo.community.core.common.utils.isLoggerFrame
import com.oppo.community.core.common.utils.logTag
import com.oppo.community.core.common.utils.printLog
import com.oppo.community.core.common.utils.tagOf
import com.oppo.community.core.service.ComponentCallback
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.login.UserServices
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.MsgNotifyService
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.CommunityGlobalConfigUtil
import com.oppo.community.core.service.util.Constants
import com.oppo.community.core.widget.util.reportFunctionClick
import com.oppo.community.feature.home.data.bean.NewMessageBean
import com.oppo.community.feature.home.data.bean.TabConfigBean
import com.oppo.community.feature.home.databinding.HomeFragmentContentBinding
import com.oppo.community.feature.home.ui.recommend.HomeRecommendFragment
import com.oppo.community.feature.home.util.ObtainConfigUtil
import com.oppo.community.feature.home.viewmodel.home.HomeContract
import com.oppo.community.feature.home.viewmodel.home.HomeViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeContentFragment : BusinessFragment<HomeFragmentContentBinding>() {

    // 缓存当前选中tab的位置
    companion object {
        const val SECOND_PAGE_ARG = "is_secondpage"
        /**
         * This lives in the companion object, so every instance of this fragment, including a
         * second-page one, reads and writes the same position.
         */
        var currentTabPosition: Int = 0

        @JvmStatic
        fun newInstance(): HomeContentFragment {
            return HomeContentFragment()
        }
    }

    private var pagerAdapter: HomeFragmentPagerAdapter? = null
    private var newMessage: NewMessageBean? = null
    private var lastTabClickTime: Long = 0
    private var eventObservable: Observable<RxBus.Event>? = null
    private var cartCount = 0L
    private var pendingTabSelect = false
    private var isSecondPage = false

    private val postService: PostService? =
        HTAliasRouter.getInstance().getService(PostService::class.java)

    private val messageService: IMessageService? by lazy {
        HTAliasRouter.getInstance().getService(IMessageService::class.java)
    }

    private val viewModelLazy: Lazy<HomeViewModel> = viewModel()
    private var messageCountObserver: Observer<Long>? = null
    private var tabList: List<OStoreTabItemBean>? = null
    private var cartLink: String = "https://store.shop.example/cn/app/cart/index?us=gouwuche"
    private var pendingTabIndex: Int = -1
    private var pendingChannel: String = ""

    // 发帖成功后回调
    private val uploadCallBack = object : UploadCallBack {
        override fun onUploadFinish(postingInfo: SendPostInfo?) {
            // Only posts sent from the main page trigger the tab jump or scroll.
            if (postingInfo?.from == SendPostInfo.getMainPageName()) {
                // The upload callback can arrive off the main thread; with no activity attached
                // the result is dropped.
                activity?.runOnUiThread {
                    val hadUpdate =
                        postService?.bindPostProgressView(binding.postSendContainer) ?: false
                    if (GlobalParams.isCommunityAPP()) {
                        // The community app jumps through a deeplink carrying the selected tab
                        // index as tab2; the other branch selects the tab inside this pager.
                        DeeplinkHelper.navigation(activity!!, "shopapp://www.shop.example/app/store/index?tab1=0&tab2=${findSelectedTabIndex()}");
                    } else {
                        selectTab(findSelectedTabIndex());
                        if (hadUpdate) {
                            // 滚动到头部
                            val fragment = pagerAdapter?.getFragmentMap()
                                ?.get(currentTabPosition)
                            if (fragment is HomeRecommendFragment) {
                                fragment.scrollToTop()
                            }
                        }
                    }
                }
            }
        }

        override fun onUploadStart(postingInfo: SendPostInfo?) {
        }

        override fun onUploadProgress(postingInfo: SendPostInfo?, progress: Int) {
        }
    }

    private fun setAvatar(avatarUrl: String) {
        ImageLoader.loadUrl(avatarUrl)
            .asCircle()
            .defaultImage(com.oppo.community.core.service.R.drawable.oppo_default_header)
            .placeholder(com.oppo.community.core.service.R.drawable.oppo_default_header)
            .load(binding.userAvatar)
    }

    private fun refreshTabs() {
    }

    private fun refreshMessages() {
        fetchMessages(MessageStrategy.MEDIUM_FREQUENCY)
    }

    private fun setMessageCount(count: Long) {
        binding.ivMessage.setData(count)
    }

    private fun getIconList(hotWordData: HotWordData?): List<IconDetailsForms> {
        // At most the first 8 icons are kept; missing data gives an empty list.
        return hotWordData?.iconDetailsForms?.take(8) ?: emptyList()
    }

    private fun buildTabItems(lists: List<TabConfigBean>): List<OStoreTabItemBean> {
        val list = mutableListOf<OStoreTabItemBean>()
        for (item in lists) {
            // Tab styling is chosen by matching the type text exactly; unmatched types get a plain
            // tab.
            if (item.type == "推荐") {
                list.add(OStoreTabItemBean(title = item.type, selectedTextColor = "#b52fa1"))
            } else if (item.type == "圈子") {
                val group = OStoreTabItemBean(
                    title = item.type,
                    selectedTextColor = "#000000",
                    imageUrl = "https://media.shop.example/commons-media-picture/OMS/20241128/3d259f4df3e8b1dff5eecaee63a1f09b-588439782.gif?_w_=140&_h_=61",
                    selectedImageUrl = "https://media.shop.example/commons-media-picture/OMS/20241128/3d259f4df3e8b1dff5eecaee63a1f09b-588439782.gif?_w_=140&_h_=61"
                )
                list.add(group)
            } else {
                list.add(OStoreTabItemBean(title = item.type))
            }
        }
        return list
    }

    private fun findSelectedTabIndex(): Int {
        // indexOfFirst gives -1 when no tab reports selected; 0 is returned only when tabList
        // itself is null.
        return tabList?.indexOfFirst { it.isSelected } ?: 0
    }

private fun initView() {

    // Activity result registration must happen before the fragment is STARTED, so initView has to
    // stay on the onViewCreated path. When the message center returns, the unread count is
    // refetched.
    val messageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            refreshMessages()
        }
    binding.imgBackBtn.visibility =
        if (isSecondPage) View.VISIBLE else View.GONE
    binding.clUserCenter.visibility =
        if (!isSecondPage) View.VISIBLE else View.GONE
    binding.ivMessage.visibility =
        if (!isSecondPage) View.VISIBLE else View.GONE
    // 请求配置
    CommunityGlobalConfigUtil.getConfigViewModel()?.requestConfig("common_config")
    CommunityGlobalConfigUtil.getConfigViewModel()?.getConfigLiveData()?.observe(viewLifecycleOwner, object : Observer<Map<String, String>> {
        override fun onChanged(value: Map<String, String>) {}
    }) // one observer a view: the main screen's tab and the community screen each observe the shared model
    // The cart entry is hidden in the community app and on the second page.
    binding.cartCountView.visibility =
        if (GlobalParams.isCommunityAPP() || isSecondPage) View.GONE else View.VISIBLE

    binding.SearchView.click(500) {
        reportFunctionClick("100","首页频道","04", "搜索")
        ActivityStartUtil.startSearchActivity(activity, 8, "", "")
        StatisticsUtil.clickMessageOrSearch(12, 2)
    }

    binding.cartCountView.click(500) {
        // The cart opens only for a logged-in user, through the link last passed to setCartInfo.
        reportFunctionClick("100","首页频道","02", "购物车")
        if (AccountHelper.getInstance().checkLogin()) {
            StatisticsUtil.clickCartCount(cartCount, 2)
            if (requireContext() is Activity) {
                DeeplinkHelper.navigation(requireContext() as Activity, cartLink)
            }
        }
    }
    // Two pages on each side of the current one stay attached.
    binding.homeViewpager.offscreenPageLimit = 2
    binding.ivMessage.setCallback(object : MessageViewCallback {
        override fun onClick(count: Long) {
            reportFunctionClick("100","首页频道","03", "消息中心")
            if (AccountHelper.getInstance().checkLogin()) {
                // If the direct message activity cannot be started, the message-center service is
                // used instead with the result launcher, so the count refreshes on return.
                try {
                    ActivityStartUtil.startMessageActivity(requireActivity(), "社区频道")
                } catch (e: Exception) {
                    val msgService = HTAliasRouter.getInstance().getService(MsgNotifyService::class.java)
                    msgService?.launchMsgNotifyListForResult(
                        requireContext(),
                        7L,
                        messageLauncher
                    )
                }
            }
        }
    })

    binding.clUserCenter.setOnClickListener {
        reportFunctionClick("100","首页频道","01", "个人头像")
        AccountHelper.getInstance().checkLogin(true, object : LoginHelperCallBack {
            override fun loginSuccess(accountInfo: AccountBean) {
                accountInfo.apply {
                    // The personal center opens only when checkLogin yields user info.
                    openPersonalCenter(ssoid?.toLongOrNull() ?: 0L)
                }
            }

            override fun loginFailed() {
            }
        })
    }

    // 返回按钮
    binding.imgBackBtn.setOnClickListener {
        activity?.finish()
    }

    binding.homeViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            logWithCallerTag(
                LogLevel.verbose(),
                "onPageScrollStateChanged:$state",
            )
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            logWithCallerTag(
                LogLevel.verbose(),
                "onPageScrolled:$position",
            )
        }

        override fun onPageSelected(position: Int) {
            pagerAdapter?.let {
                logWithCallerTag(
                    LogLevel.debug(),
                    "targetPage:${it.getTargetPosition()};currentPage:${it.getCurrentPosition()}",
                )
                // A not-logged-in user landing on the adapter's target page has the position
                // recorded only after checkLogin's callback runs. Every other selection is
                // recorded at once.
                if (it.getCurrentPosition() != it.getTargetPosition() && position == it.getTargetPosition()
                    && !AccountHelper.getInstance().isLoggedIn()
                ) {
                    AccountHelper.getInstance().checkLogin(back = object : LoginHelperCallBack {
                        override fun loginSuccess(accountInfo: AccountBean) {
                            it.setCurrentPosition(position)
                            currentTabPosition = position
                        }

                        override fun loginFailed() {
                        }
                    })
                } else {
                    it.setCurrentPosition(position)
                    currentTabPosition = position
                }
            }

            logWithCallerTag(
                LogLevel.debug(),
                "onPageSelected:$position",
            )
        }

    })

}
    private fun getUserInfo() {
        val userServices: UserServices by lazyService(UserServices::class.java)
        // the answer stores the user's community uid, which the pages compare with authors
        userServices.getUser().enqueue(UserInfoCallback())
    }

    private fun getHomeViewModel(): HomeViewModel {
        return viewModelLazy.value
    }

    // 初始化Tab
private fun setupTabs(newTabList: List<OStoreTabItemBean>?, newSearchTabSwitch: Boolean?) {
        LogUtils.log(
            logTag(this), "initTabView " + (newTabList?.size?.toString() ?: "null")
        )
        // This is assigned before the null check, so setupTabs(null) makes later
        // selectTabByChannel calls wait in the pending fields.
        tabList = newTabList
        if (newTabList != null) {
            newTabList.takeIf { it.isNotEmpty() }?.let {
                // The adapter and tab strip are rebuilt only for a non-empty list. An empty list
                // replaces tabList but leaves the previous adapter in the pager.
                pagerAdapter = HomeFragmentPagerAdapter(childFragmentManager, it)
                pagerAdapter?.setPageSource(if (GlobalParams.isCommunityAPP()) "首页" else "发现")
                binding.homeViewpager.adapter = pagerAdapter
                binding.tabLayout.setData(
                    it.toMutableList(),
                    binding.homeViewpager,
                    object : OStoreTabSelectListener {
                        override fun onTabSelected(position: Int, isReselected: Boolean) {
                            if (isReselected) {
                                logWithCallerTag(LogLevel.debug(), "当前位置${currentTabPosition}")
                                // 500ms 内再次点击当前tab时通知页面刷新
                                if (position == currentTabPosition) {
                                    val map = pagerAdapter?.getFragmentMap()
                                    // The first reselect only stamps the time; a second one within
                                    // 500 ms refreshes the page. The stamp is not reset after a
                                    // refresh, so further taps within 500 ms of the first also
                                    // refresh.
                                    if (System.currentTimeMillis() - lastTabClickTime <= 500) {
                                        (map?.get(position) as? ComponentCallback)?.scrollToTop()
                                    } else {
                                        lastTabClickTime = System.currentTimeMillis()
                                    }
                                }
                            }
                        }

                        override fun canSelectTab(position: Int): Boolean {
                            return true
                        }

                        override fun onTabClicked(position: Int) {

                        }
                    })
                // 输出当前选中tab的位置
                logWithCallerTag(
                    LogLevel.debug(),
                    "currentSelected:" + (pagerAdapter?.getCurrentPosition()?.toString() ?: "null"),
                )
                refreshTabs()
            }
            // A stored channel request is replayed once the list is non-null, even when it is
            // empty, in which case it is cleared without selecting anything.
            if (pendingTabSelect) {
                pendingTabSelect = false
                selectTabByChannel(pendingTabIndex, pendingChannel)
            }
        }
        adjustStatusBarMargins()
    }

    private fun adjustSearchBarMargin() {
        val params = binding.clUserCenter.layoutParams as ConstraintLayout.LayoutParams
        // The start margin is the screen's list spacing minus 8 dp.
        params.marginStart =
            OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(requireContext()) - DisplayUtil.dip2px(
                8f
            )
        binding.tabLayout.applyTabMargins()
    }

    /**
     * 调整顶部 Tab 和窗口栏的边距
     */
    private fun adjustStatusBarMargins() {
        // 如果不是第二页，调整顶部 Tab 的顶部外边距
        if (!isSecondPage) {
            val tabParams: ConstraintLayout.LayoutParams =
                binding.tabLayout.layoutParams as ConstraintLayout.LayoutParams
            tabParams.setMargins(
                tabParams.leftMargin,  // 保持原有的left外边距
                BarUtils.getStatusBarHeight(),  // 添加状态栏高度作为上边距
                tabParams.rightMargin,  // 保持原有的right外边距
                tabParams.bottomMargin // 保持原有的bottom外边距
            )
        }
        // 调整窗口栏的间距
        val windowParams = binding.placeTabView.layoutParams as ConstraintLayout.LayoutParams
        // 设置窗口栏的高度为50dp
        windowParams.height =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50f,
                Resources.getSystem().displayMetrics
            ).toInt()
        // 如果不是第二页的情况 设置窗口栏的上边距为状态栏高度
        if (!isSecondPage) {
            windowParams.setMargins(
                windowParams.leftMargin,
                BarUtils.getStatusBarHeight(),  // 添加状态栏高度
                windowParams.rightMargin,
                windowParams.bottomMargin
            )
        }
    }


    // 打开个人中心
    private fun openPersonalCenter(uid: Long) {
        val service = HTAliasRouter.getInstance().getService(UserCenterService::class.java)
        if (service != null) {
            service.launchUserCenter(requireContext(), uid)
        }
        ReportManager.reportElementClick(
            "HomeContentFragment",
            "个人中心",
            "个人中心首页入口",
            "01",
            "个人中心首页入口"
        )
    }

    private fun observeLogin() {
        // This runs in the view's lifecycle scope, so it ends with the fragment's view. Each
        // login-state emission refetches the user.
        viewLifecycleOwner.lifecycleScope.launch {
            AccountHelper.getInstance()
                .logActionFlow
                .collect {
                    getUserInfo()
                }
        }
    }

    // 注册通用Rx总线事件
    private fun updatePraiseState() {
        if (eventObservable != null) return
        val observable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable = observable
        // The event handler is empty; the observable is kept only so onDestroy can unregister it.
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe { }
    }

    private fun observeMessageCount() {
        messageCountObserver =
            Observer { count ->
                setMessageCount(count)
            }
        // The observer is bound to viewLifecycleOwner and is also removed explicitly in onDestroy.
        messageService?.unreadCountLiveData()
            ?.observe(
                viewLifecycleOwner,
                messageCountObserver!!
            )
    }

    @JvmOverloads
    private fun fetchMessages(
        strategy: MessageStrategy,
        forceRefresh: Boolean = false,
    ) {
        messageService?.requestUnreadCount(
            forceRefresh,
            strategy
        )
    }

    fun selectTab(index: Int) {
        // This skips the jump when already on that page, and only accepts an index below the
        // pager adapter's page count. false switches without the scroll animation.
        if (binding.homeViewpager.currentItem != index && (binding.homeViewpager.adapter?.count ?: 0) > index) {
            binding.homeViewpager.setCurrentItem(index, false)
        }
    }

    fun setCartInfo(count: Long, cartLink: String) {
        this.cartLink = cartLink;
        this.cartCount = count
        binding.run {
            if (count == 0L) {
                ivCartViewTips.visibility = View.GONE
                ivCartView.setImageResource(com.heytap.store.base.core.R.drawable.widget_nav_bar_cart_icon_dark)
            } else {
                ivCartViewTips.visibility = View.VISIBLE
                // Counts above 99 show "..."; zero hides the badge and switches to the empty-cart
                // icon.
                ivCartViewTips.text = if (count > 99) "..." else count.toString()
                ivCartView.setImageResource(com.heytap.store.base.core.R.drawable.widget_nav_bar_cart_icon_goods_dark)
            }
        }
    }

    override fun getContentView(): View? = binding.clHomeViewpager

    /**
     * Only pages implementing ComponentCallback are refreshed; other pages and an empty slot are
     * skipped.
     */
    fun refreshCurrentPage(needRefresh: Boolean) {
        pagerAdapter?.getFragmentMap()
            ?.get(
                currentTabPosition
            )
            ?.let {
                if (it is ComponentCallback) {
                    it.scrollToTop(needRefresh)
                }
            }
    }

    /**
     * Tabs and the search bar margin are re-adapted to the new screen configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshTabs()
        adjustSearchBarMargin()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with registerUploadCallBack in onViewCreated.
        postService?.unregisterUploadCallback(uploadCallBack)
        eventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
        messageCountObserver?.let { observer ->
            messageService?.unreadCountLiveData()
                ?.removeObserver(observer)
        }
        // This pairs with register() in onViewCreated.
        AccountHelper.getInstance().removeLoginStateListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        logWithCallerTag(
            LogLevel.debug(),
            "社区tab显示:${!(hidden)}",
        )
        if (!hidden) {
            // Hiding or showing this fragment does not move the child pages through their
            // lifecycle, so the current page is resumed or paused by hand.
            pagerAdapter?.let { it.getFragmentMap()?.get(currentTabPosition)?.onResume() }
            fetchMessages(MessageStrategy.MEDIUM_FREQUENCY)
            getHomeViewModel().refresh()
        } else {
            pagerAdapter?.let { it.getFragmentMap()?.get(currentTabPosition)?.onPause() }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onReload() {
        super.onReload()
        val state: HomeContract.State = getHomeViewModel().uiState().value
        // Reloads are ignored while tabs are loading or already loaded. Otherwise the loading
        // state is shown and the request goes out after 500 ms.
        if (state.result is Result.Loading ||
            state.result is Result.Success<*>
        ) {
            return
        }

        switchState(Result.Loading, false)

        postDelayed(500L) {
            // 页面已分离时不再请求
            if (isDetached || context == null) {
                return@postDelayed
            }
            getHomeViewModel().requestTabConfig()
        }
    }

    override fun onResume() {
        super.onResume()
        AccountHelper.getInstance().checkLogin(false, object :
            LoginHelperCallBack {
            override fun loginSuccess(accountInfo: AccountBean) {
                getHomeViewModel().refresh()
                }

            override fun loginFailed() {
                getHomeViewModel().refresh()
                }

        }, false)
       getHomeViewModel().refresh()
    }
    override val isDecorated: Boolean
        get() {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 从参数中获取是否是第二页
        isSecondPage = arguments?.getBoolean(SECOND_PAGE_ARG, false) ?: false
        postService?.registerUploadCallback(uploadCallBack)
        AccountHelper.getInstance().addLoginStateListener()
        observeLogin()
        getUserInfo()
        adjustStatusBarMargins()
        // 初始化状态界面
        initView()
        Constants.Common.setHomePageReady(true)
        updatePraiseState()
        observeMessageCount()
        fetchMessages(MessageStrategy.MEDIUM_FREQUENCY)
        // Cached tabs are shown immediately and also handed to the view model. A missing or empty
        // cache falls back to a network request.
        val data = ObtainConfigUtil.getTabConfig()
        if (data != null) {
            if (!data.communityHomeTabVOS.isNullOrEmpty()) {
                setupTabs(data.communityHomeTabVOS, data.searchTabSwitch)
                getHomeViewModel().updateTabConfig(data.communityHomeTabVOS, data.searchTabSwitch)
            } else {
                getHomeViewModel().requestTabConfig()
            }
        } else {
            getHomeViewModel().requestTabConfig()
        }
        // launchWhenStarted pauses collection below STARTED. Every Success state, including one
        // repeating the cached config pushed above, rebuilds the adapter through setupTabs.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            getHomeViewModel().uiState().collect { state ->
                if (state.result is Result.Success<*>) {
                    setupTabs(state.tabList, state.searchTabSwitch)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            getHomeViewModel().newMessageState().collect { result ->
                if (result is Result.Success) {
                    newMessage = result.data
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            getHomeViewModel().tabIndexState().collect { index ->
                selectTab(index)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            getHomeViewModel().userState().collect { user ->
                setAvatar(user.avatar)
            }
        }
        adjustSearchBarMargin()
    }

    /**
     * 对外提供的直接选中指定频道 tab 的方法
     *
     * @param currentTabIndex 传递过来的老定位数据
     * @param channel 目标频道名称
     */
    fun selectTabByChannel(currentTabIndex: Int, channel: String) {
        // tabList starts as null, so a call before setupTabs runs stores the request for
        // setupTabs to replay.
        if (channel.isEmpty() && currentTabIndex < 0) return
        val list = tabList ?: run {
            pendingTabIndex = currentTabIndex
            pendingChannel = channel
            pendingTabSelect = true
            return
        }

        var index = list.indexOfFirst { channel == it.channel }
        // A channel match wins; otherwise the old index is used if it is below the list size.
        // Example: channel not found, currentTabIndex 2, five tabs gives index 2. A negative old
        // index stays -1 and is dropped by the indices check below.
        if (index < 0 && currentTabIndex < list.size) {
            index = currentTabIndex
        }

        if (index in list.indices) {
            binding.homeViewpager.setCurrentItem(index)
        }
    }

}

// 以调用栈中第一个非日志框架的栈帧作为 tag 输出日志
@Suppress("NOTHING_TO_INLINE")
private inline fun logWithCallerTag(level: Int, message: String) {
    // The function is inline, so it adds no frame of its own. The tag comes from the first frame
    // isLoggerFrame rejects, or is empty when every frame is a logger frame.
    val element = Thread.currentThread().stackTrace.firstOrNull { !isLoggerFrame(it) }
    printLog(level, element?.let { tagOf(it) } ?: "", message, null)
}
