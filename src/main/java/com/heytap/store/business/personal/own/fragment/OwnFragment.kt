/*
 * Runs a personal-center screen: a pull-to-refresh list with a header view, a top bar that fades
 * in, a back-to-top button and an optional NPS floating view, all fed from OwnViewModel's LiveData
 * streams. Lifecycle callbacks, login and login-id changes, RxBus events and header callbacks lead
 * into loadData, refreshLoginState or refreshOwnConfig, which ask the view model to check login or
 * fetch configs. Results return through observeResult, which fills the header and replaces or
 * resets the adapter's data. The flags isContentShown and isReloading decide whether a full-page
 * loading or error view or in-list content is shown. Two scroll listeners keep the top bar alpha,
 * back-to-top visibility, pull-to-refresh enablement and nested category holders in step with the
 * scroll position.
 */
package com.heytap.store.business.personal.own.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garberex.appcompat.uiutil.ShadowUtils
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.base.core.view.CartViewCallback
import com.heytap.store.base.core.view.MessageViewCallback
import com.heytap.store.base.widget.recyclerview.AccuracyOffsetYLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView
import com.heytap.store.base.widget.refresh.header.OStoreRefreshHeader
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.business.component.entity.OStoreNPSEntity
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.view.IOnRemoveNpsListener
import com.heytap.store.business.component.view.OStoreNPSFloatingView
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalOwnFragmentLayoutBinding
import com.heytap.store.business.personal.own.adapter.OwnAdapterNew
import com.heytap.store.business.personal.own.adapter.decoration.OwnFragmentDecoration
import com.heytap.store.business.personal.own.adapter.viewholder.OwnLoadingViewHolder
import com.heytap.store.business.personal.own.adapter.viewholder.OwnNestedCategoryViewHolder
import com.heytap.store.business.personal.own.config.CommonConfigViewModel
import com.heytap.store.business.personal.own.config.ConfigUtil
import com.heytap.store.business.personal.own.config.PersonalGlobalConfigViewModel
import com.heytap.store.business.personal.own.data.entity.OrderInfo
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.business.personal.own.viewmodel.OwnViewModel
import com.heytap.store.business.personal.own.widget.BackTopView
import com.heytap.store.business.personal.own.widget.MyHeyTapVipCardNew
import com.heytap.store.business.personal.own.widget.OwnHeaderView
import com.heytap.store.business.personal.own.widget.OwnOrderView
import com.heytap.store.business.personal.own.widget.OwnSecondaryInfoViewCallback
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.business.personal.setting.SettingActivity
import com.heytap.store.message.service.IMessageService
import com.heytap.store.message.service.MessageStrategy
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.store.usercenter.LoginStateChangeListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList

import kotlin.ranges.coerceIn

/**
 * Uses the inherited binding and viewModel throughout; views are reached through binding and
 * cached in the fields below.
 */
class OwnFragment : StoreBaseFragment<OwnViewModel, PfPersonalOwnFragmentLayoutBinding>() {

    /**
     * View references copied from binding in initView; they stay null until onViewCreated has run,
     * so every use goes through a safe call.
     */
    private var mTopBar: ConstraintLayout? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mOStoreRefreshHeader: OStoreRefreshHeader? = null
    private var mRecyclerView: ParentRecyclerView? = null
    private var mOwnHeaderView: OwnHeaderView? = null
    private var mAdapter: OwnAdapterNew? = null
    private var mBackTopView: BackTopView? = null
    /**
     * The RxBus observable and its subscription are both kept so unregisterRxBus can dispose and
     * unregister them before re-registering and in onDestroy.
     */
    private var mRxEventObservable: Observable<RxBus.Event>? = null
    private var mDisposable: Disposable? = null
    /**
     * Set by the adapter's reload callback and cleared when home data or the matching error
     * arrives; while true, an error with data already present puts an error item in the list
     * instead of only reporting a failed page reload.
     */
    private var isReloading = false
    // 追踪当前屏幕模式，用于配置变化时判断是否真正切换了手机模式/平板模式
    private var mScreenMode = 0
    /**
     * Created in onCreate and removed in onDestroy, so it is tied to the fragment instance rather
     * than to its view.
     */
    private var mOStoreLoginStateListener: LoginStateChangeListener? = null
    /**
     * Non-null only while a floating view has been created and not removed; showNpsFloatingView
     * relies on this to avoid adding a second one.
     */
    private var mFloatingView: OStoreNPSFloatingView? = null

    // 标记内容是否已显示过
    private var isContentShown = false
    // 标记 loginIdListener 是否已注册
    private var isLoginIdListenerRegistered = false

    /**
     * When the statistics login id changes, the nested category holder is collapsed, adapter data
     * is cleared and configs are fetched again through refreshOwnConfig, which does nothing while
     * offline.
     */
    private val loginIdListener = StatisticsUtil.LoginIdChangeListener {
        mAdapter?.getNestedCategoryHolder()?.resetNestedHolder()
        mAdapter?.resetData()
        refreshOwnConfig()
    }

    /**
     * Looked up through the router once, on first access; it may be null, so every caller uses a
     * safe call.
     */
    private val messageServiceLazy: IMessageService? by lazy {
        HTAliasRouter.getInstance().getService(IMessageService::class.java)
    }

    /**
     * Kept so onDestroy can remove exactly the observer instance that observeMessageCount
     * registered.
     */
    private var mMessageCountObserver: Observer<Long>? = null

    // 记录购物车链接
    private var mCartUrl = "https://store.example/cn/app/cart/index?us=gouwuche"

    /**
     * 设置购物车的数量
     */
    fun setCartCount(count: Long, link: String) {
        // The link stored here is what the cart click opens after a successful login, so the most
        // recent call decides the target.
        binding?.cartCountView?.setData(count)
        mCartUrl = link
    }

    private fun updateMessageCount(count: Long) {
        // Called by the observer set up in observeMessageCount whenever the message service's
        // count LiveData changes.
        binding?.messageCountView?.setData(count)
    }

    /**
     * Shared click handler handed to the layout through binding.onclick; it branches on the view
     * id, and every click, matched or not, is passed to trackViewOnClick at the end.
     */
    private val onClickListener = View.OnClickListener {
        if (it.id == R.id.iv_setting) {
            // Two analytics events, a statistics bean and a sensors event with the module and path
            // values, are sent before the settings screen opens.
            StatisticsBean("301103", "310").statistics()
            val bean = SensorsBean()
            bean.setValue("module", "我的-设置")
            bean.setValue("first_lvl_path", "个人中心页")
            bean.setValue("second_lvl_path", "")
            StatisticsUtil.sensorsStatistics("storeapp_module_clk", bean)
            startActivity(Intent(activity, SettingActivity::class.java))
        } else if (it.id == R.id.fl_own_return_top) {
            // Going back to the top hides the button and turns pull-to-refresh back on, since
            // NestedScrollListener may have switched it off near the nested category.
            mBackTopView?.visibility = View.GONE
            mRefreshLayout?.setEnableRefresh(true)
            val recyclerView = mRecyclerView
            if (recyclerView != null) {
                val adapter = mAdapter
                if (adapter != null) {
                    val holder = adapter.getNestedCategoryHolder()
                    // The nested category holder is reset before the outer list scrolls, so the
                    // inner list does not keep its own offset.
                    holder?.resetNestedHolder()
                }
                // The scroll to position 0 is posted 50 ms later rather than run at once.
                recyclerView.postDelayed({ recyclerView.scrollToPosition(0) }, 50)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun refreshHolders(){
        // Called when the fragment becomes visible again in onHiddenChanged.
        mAdapter?.refreshViewHolders()
    }

    private fun clearExposureSet() {
        // Clears the exposure utility's record of items already reported, so they can be reported
        // again the next time they show.
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    private fun refreshLoginState() {
        // More than two adapter items counts as a loaded page: for example, with 3 items the login
        // state is checked asynchronously, while with 2 or fewer only refreshOwnConfig runs to
        // fetch configs again.
        if ((mAdapter?.itemCount ?: 0) > 2) {
            UserCenterProxyUtils.isLoginAsync(false, object : LoginCallBack {
                // A found login with the view model also logged in refreshes user details and the
                // adapter; a found login while the view model is logged out makes checkLogin
                // reconcile the two.
                override fun loginSuccess(accountInfo: AccountInfo) {
                    resetNestedCategory()
                    if (viewModel.isLogined()) {
                        viewModel.fetchUserDetail()
                        mAdapter?.refreshAfterLogin()
                    } else {
                        viewModel.checkLogin()
                    }
                }

                // No login while the view model still believes it is logged in means the user left
                // the account elsewhere, so the screen is cleared through handleLogout.
                override fun loginFailed() {
                    resetNestedCategory()
                    if (viewModel.isLogined()) {
                        handleLogout()
                    }
                }
            })
            // A second, separate asynchronous check that only decides whether the NPS floating
            // view is shown or removed; it does not wait for the callback above.
            checkLoginAsync()
        } else {
            refreshOwnConfig()
        }
    }

    /**
     * 显示NPS浮窗（登录状态下调用）
     * 注意：不在此处置 isContentShown，由 showContentView() 统一管理
     */
    private fun showNpsFloatingView() {
        // Returns early so at most one floating view exists at a time.
        if (mFloatingView != null) {
            return
        }
        binding?.apply {
            // Pinned to the parent's end and placed above the back-to-top view; ConstraintLayout
            // uses goneBottomMargin (36dp) when that view is GONE and bottomMargin (12dp) when it
            // is shown.
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                endToEnd =  ConstraintLayout.LayoutParams.PARENT_ID
                bottomToTop = backTopView.id
                marginEnd = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(root.context)
                goneBottomMargin = SizeUtils.dp2px(36f)
                bottomMargin = SizeUtils.dp2px(12f)
            }
            mFloatingView =  OStoreNPSFloatingView(root.context, null, 0).apply {
                this.layoutParams = layoutParams
            }
            // Added to contentLayout as INVISIBLE; visibility is left to the floating view itself
            // after binding.
            contentLayout.addView(mFloatingView)
            mFloatingView?.visibility = View.INVISIBLE
            // Receives the list view and a removal callback, so the floating view can track the
            // list and ask the fragment to drop it through removeNpsFloatingView.
            mFloatingView?.bindData(OStoreNPSEntity(7, false), listView, object :
                IOnRemoveNpsListener {
                override fun onRemoveNps() {
                    removeNpsFloatingView()
                }
            })
        }
    }

    /**
     * 移除NPS浮窗（登录失败或主动关闭时调用）
     */
    private fun removeNpsFloatingView() {
        // The field is cleared only when the view is still a child of contentLayout; if binding is
        // gone the index is -1, mFloatingView stays set, and showNpsFloatingView keeps returning
        // early.
        mFloatingView?.apply {
            val index = binding?.contentLayout?.indexOfChild(this) ?: -1
            if (index != -1){
                binding?.contentLayout?.removeView(mFloatingView)
                mFloatingView = null
            }
        }
    }

    /**
     * 异步检查登录状态，已登录时显示NPS浮窗，否则移除
     */
    private fun checkLoginAsync() {
        // Passes false as the first argument, while the message and cart clicks pass true.
        UserCenterProxyUtils.isLoginAsync(false, object : LoginCallBack{
            override fun loginSuccess(account: AccountInfo) {
                showNpsFloatingView()
            }

            override fun loginFailed() {
                removeNpsFloatingView()
            }

        })
    }

    override val contentLayoutId: Int?
        get() = R.id.fl_user_state_view

    /**
     * Resets the nested category holder only when the first visible item has a holder that is not
     * an OwnNestedCategoryViewHolder; for example, with the header at the first visible position
     * the nested list is reset, but with the nested category itself at the top it is left as it
     * is. Nothing happens if the layout manager is not a LinearLayoutManager or no holder is
     * found.
     */
    private fun resetNestedCategory() {
        val recyclerView = mRecyclerView
        val layoutManager = recyclerView?.layoutManager
        val linearLayoutManager = if (layoutManager is LinearLayoutManager) {
            layoutManager
        } else {
            null
        }
        linearLayoutManager?.let {
            val findLastVisibleItemPosition = it.findFirstVisibleItemPosition()
            val vh = mRecyclerView?.findViewHolderForAdapterPosition(findLastVisibleItemPosition)
            if (vh != null && vh !is OwnNestedCategoryViewHolder) {
                val adapter = mAdapter
                if (adapter != null) {
                    val holder = adapter.getNestedCategoryHolder()
                    holder?.resetNestedHolder()
                }
            }
        }
    }

    private fun unregisterRxBus() {
        // Disposing first stops event delivery; both fields are then nulled, so a second call does
        // nothing.
        mDisposable?.dispose()
        mDisposable = null
        mRxEventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
        mRxEventObservable = null
    }

    /**
     * 移除登录ID监听器
     */
    private fun unregisterLoginIdListener() {
        // Removes the listener only if onViewCreated registered it.
        if (isLoginIdListenerRegistered) {
            StatisticsUtil.removeLoginIdChangeListener(loginIdListener)
        }
    }

    override val scene: String
        get() = "Page_Main_Own"

    override val needLoadingView: Boolean
        get() = true

    override fun createViewModel(): OwnViewModel = OwnViewModel()

    override val layoutId: Int
        get() = R.layout.pf_personal_own_fragment_layout

    /**
     * The adapter is always redrawn on a configuration change, while configs are refetched only
     * when the screen mode changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mAdapter?.notifyDataSetChanged()

        // 计算当前是否为大屏模式（非小屏视为大屏/平板）
        val currentScreenMode = if (isNotSmallScreen(requireActivity())) 2 else 1
        // 仅当屏幕模式发生变化时才重新请求数据
        if (mScreenMode != currentScreenMode) {
            mScreenMode = currentScreenMode
            // Visible nested holders are collapsed before the configs are requested again.
            collapseVisibleNestedHolders()
            viewModel.getOwnConfigs()
        }
        // Margins are recomputed on every change, whether or not the mode changed.
        mOwnHeaderView?.refreshMargins()
        binding?.titleView?.setMarginInList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On login the VIP account is refreshed and the whole page reloads; on logout the same
        // clean-up as a failed login check runs.
        mOStoreLoginStateListener = object : LoginStateChangeListener {
            override fun onLoginSuccess() {
                mOwnHeaderView?.refreshVipAccount()
                reload()
            }

            override fun onLogout() {
                handleLogout()
            }
        }
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                ?.addLoginStateListener(mOStoreLoginStateListener!!)
    }

    /**
     * Clears the adapter, header and view model user data, and posts a loginFail event on RxBus;
     * this fragment's own RxBus handler has no branch for that tag.
     */
    fun handleLogout() {
        mAdapter?.resetData()
        RxBus.get().post(RxBus.Event("loginFail", ""))
        mOwnHeaderView?.clearData()
        viewModel.clearUserData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets the base class's state background to the card background color before the view is
        // built.
        stateBgColor = resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Undoes the registrations made in onCreate and onViewCreated: the login id listener, the
     * RxBus subscription, the login state listener and the message count observer.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterLoginIdListener()
        mOwnHeaderView?.refreshOrderView()
        unregisterRxBus()
        mOStoreLoginStateListener?.let { listener ->
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                ?.removeLoginStateListener(listener)
        }
        // The observer is bound to viewLifecycleOwner, but it is also removed here by instance.
        mMessageCountObserver?.let { observer ->
            getMessageService()?.getMessageCountLiveData()?.removeObserver(observer)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            //当前fragment非显示状态时，清除已经曝光的数据
            clearExposureSet()
        } else {
            // On becoming visible again, the common config is requested, messages are counted
            // again, the login state is reconciled and the visible holders are refreshed.
            CommonConfigViewModel.requestConfig("common_config")
            // Fragment恢复显示时，中频刷新消息个数
            requestMessages(MessageStrategy.MEDIUM_FREQUENCY, false)
            refreshLoginState()
            refreshHolders()
        }
    }


    override fun onPause() {
        super.onPause()
        // Saves the view model's cache on every pause; initData reads it back through
        // loadCacheValid.
        viewModel.saveCache()
    }

    override fun onReload() {
        super.onReload()
        // Acts only when the adapter has fewer than two items; for example, with 5 items a reload
        // request from the base class is ignored here.
        if ((mAdapter?.data?.size ?: 0) < 2) {
            // If the holder at adapter position 1 is the loading holder with an OStoreStateView as
            // its item view, that view switches to its loading state before the reload.
            val holder = mRecyclerView?.findViewHolderForAdapterPosition(1)
            if (holder is OwnLoadingViewHolder) {
                val stateView = holder.itemView
                if (stateView is OStoreStateView) {
                    stateView.showLoadView()
                }
            }
            reload()
        }
    }

    override fun onResume() {
        super.onResume()
        // NPS data and the login state are refreshed only while the fragment is not hidden; the
        // exposure settings are applied either way.
        if (!isHidden) {
            mFloatingView?.loadNps()
            refreshLoginState()
        }

        // Sets the scroll-percent condition for exposure and schedules a delayed exposure pass
        // over the list.
        ExposureUtil.getInstance().setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000))
        ExposureUtil.getInstance().delayExposure(mRecyclerView)
    }

    override fun reload() {
        super.reload()
        // Every reload ends in loadData, which chooses the loading, error or content view and
        // usually asks the view model to check login.
        loadData()
    }

    override fun showContentView() {
        super.showContentView()
        // Once content has been shown, loadData and the error observer no longer replace it with a
        // full-page loading or error view.
        isContentShown = true
        if (mRefreshLayout?.visibility != View.VISIBLE) {
            mRefreshLayout?.visibility = View.VISIBLE
        }
    }

    private fun requestMessages(strategy: MessageStrategy, notificationObj: Boolean) {
        // The first argument is passed through as given; every caller in this class passes false.
        getMessageService()?.refreshMessageCount(notificationObj, strategy)
    }

    private fun initData() {
        // Observers are attached first, then cached data is loaded, then a network load starts.
        observeResult()
        viewModel.loadCacheValid()
        loadData()
    }

    private fun loadData() {
        val oanLocal = mAdapter
        // First load means there is no adapter yet or its data is empty.
        val isFirst = (oanLocal == null || (oanLocal.data?.size ?: 0) == 0)
        if (NetworkUtils.isNetworkConnected(requireActivity())) {
            // Online, a full-page loading view appears only on a first load before any content has
            // shown; otherwise the current content stays and the refresh runs in the background.
            if (isFirst && !isContentShown) {
                // 首次加载且内容未显示：显示loading并加载数据
                showLoadingView()
            } else {
                // 非首次加载 或 内容已显示：不显示loading，直接后台刷新数据
                mRefreshLayout?.visibility = View.VISIBLE
                showContentView()
            }
            // In both online branches the load is started through checkLogin.
            viewModel.checkLogin()
        } else {
            // 无网络
            if (isFirst && !isContentShown) {
                // 从来没有加载过，显示网络错误页面
                mRefreshLayout?.visibility = View.INVISIBLE
                showNetWorkErrorView()
            } else {
                // 加载过或内容已显示，只重新拉取数据即可
                mRefreshLayout?.visibility = View.VISIBLE
                showContentView()
                viewModel.checkLogin()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initRxBus and initData so the cached views exist when events and
        // data arrive.
        initView()
        initRxBus()
        // 注册登录ID监听器，仅在未注册时注册
        if (!isLoginIdListenerRegistered) {
            StatisticsUtil.addLoginIdChangeListener(loginIdListener)
            isLoginIdListenerRegistered = true
        }

        initData()

        // 检查是否需要显示NPS浮窗
        checkLoginAsync()

        // 观察消息数量变化
        observeMessageCount()

        // 中频刷新消息个数
        requestMessages(MessageStrategy.MEDIUM_FREQUENCY, false)
        // The back-to-top button is clipped to a 24dp rounded rectangle; it gets a shadow through
        // ShadowUtils.e when ShadowUtils.a() returns true and a 3.33dp elevation otherwise.
        binding?.backTopView?.apply {
            clipToRoundRect(this, SizeUtils.dp2px(24f))
            if (ShadowUtils.a()) {
                ShadowUtils.e(this, 2)
            } else {
                elevation = SizeUtils.dp2px(3.33f).toFloat()
            }
        }
    }

    private fun observeMessageCount() {
        // A new observer is created for each view and bound to viewLifecycleOwner, so it stops
        // when the view is destroyed.
        mMessageCountObserver = Observer { count ->
            updateMessageCount(count)
        }
        getMessageService()?.getMessageCountLiveData()?.observe(viewLifecycleOwner, mMessageCountObserver!!)
    }

    private fun getMessageService(): IMessageService? {
        return messageServiceLazy
    }

    private fun refreshOwnConfig() {
        // Returns silently while offline, so a login id change or refresh without network leaves
        // the current configs in place.
        val isNetConnected = NetworkUtils.isNetworkConnected(requireActivity())
        if (!isNetConnected) {
            return
        }

        // After 100 ms the nested category is reset and the configs are fetched.
        postDelayed(100L) {
            resetNestedCategory()
            viewModel?.getOwnConfigs()
        }
    }

    private fun initView() {
        // Views are cached first, then the badges are wired, and the init calls run in a fixed
        // order: initTopBar must run before initRecyclerView, which sizes the list's top margin
        // from the top bar height that initTopBar enlarges.
        binding?.onclick = onClickListener
        mTopBar = binding?.barContainer
        mBackTopView = binding?.backTopView
        mRefreshLayout = binding?.refreshLayout
        mRecyclerView = binding?.listView
        binding?.messageCountView?.let {
            it.setCallback(object : MessageViewCallback {
                override fun onClick(count: Long) {
                    // The message badge requires a login (the call passes true); after login it
                    // records the click with the badge count and opens the message screen, and a
                    // failed login does nothing.
                    UserCenterProxyUtils.isLoginAsync(true, object : LoginCallBack {
                        override fun loginSuccess(accountInfo: AccountInfo) {
                            StatisticsUtil.clickMessageOrSearch(11, 4, count)
                            ActivityStartUtil.startMessageActivity(activity, "我的频道")
                        }

                        override fun loginFailed() {

                        }

                    })
                }
            })
        }
        binding?.cartCountView?.let {
            it.callback = (object : CartViewCallback {
                override fun onClick() {
                    UserCenterProxyUtils.isLoginAsync(true, object: LoginCallBack{
                        override fun loginSuccess(accountInfo: AccountInfo) {
                            // Uses the count currently shown on the cart badge and the link last
                            // stored by setCartCount.
                            val count = binding?.cartCountView?.mCartCount ?: 0L
                            val link = mCartUrl

                            StatisticsUtil.clickCartCount(count, 4)
                            // Navigation happens only when the fragment's context is an Activity.
                            val context = context as? Activity
                            context?.let { DeeplinkHelper.navigation(it, link) }
                        }
                        override fun loginFailed() {

                        }
                    })
                }
            })
        }
        initTopBar()
        initRefreshLayout()
        initRecyclerView()
        initScrollListeners()
    }

    /**
     * 初始化滚动监听器
     */
    private fun initScrollListeners() {
        // Three listeners run on every scroll: nested category handling and refresh gating, top
        // bar alpha and back-to-top visibility, and exposure reporting.
        mRecyclerView?.addOnScrollListener(NestedScrollListener())
        mRecyclerView?.addOnScrollListener(ScrollYChangedListener())
        mRecyclerView?.addOnScrollListener(
            ExposureScrollListener(1)
        )
    }

    private fun initTopBar() {
        mTopBar?.apply {
            val mD = background
            // The background is mutated so that the alpha changes in applyHeaderAlpha affect only
            // this bar's drawable and not a shared one.
            mD?.mutate()
            val cParams = layoutParams as ConstraintLayout.LayoutParams
            val statusBarHeight = DisplayUtil.getStatusBarHeight(activity)
            // The bar grows by the status bar height and pads its content down by the same amount;
            // for example, 56 px plus a 24 px status bar gives 80 px with 24 px top padding.
            cParams.height += statusBarHeight
            setLayoutParams(cParams)
            setPadding(0, statusBarHeight, 0, 0)
        }
        // The bar starts fully transparent and ScrollYChangedListener fades it in.
        applyHeaderAlpha(0F)
        binding?.titleView?.setMarginInList()
    }

    private fun applyHeaderAlpha(alpha: Float) {
        // Maps alpha 0..1 to the drawable's 0..255 range; for example, 0.5 gives a background
        // alpha of 127, and the title and bottom line get 0.5 directly.
        binding?.barContainer?.background?.alpha = (255 * alpha).toInt()
        binding?.titleView?.alpha = alpha
        binding?.bottomLine?.alpha = alpha
    }

    private fun initRefreshLayout() {
        mRefreshLayout?.apply {
            // A pull clears the adapter, refreshes message counts at high frequency and reloads
            // the whole page.
            setOnRefreshListener {
                mAdapter?.resetData()
                requestMessages(MessageStrategy.HIGH_FREQUENCY, false)
                reload()
            }
        }

        // If the inflated view is not an OStoreRefreshHeader, the field is null and no header is
        // set.
        mOStoreRefreshHeader = LayoutInflater.from(context)
            .inflate(R.layout.widget_refresh_header_layout, mRefreshLayout, false)
            .let { view ->
                (view as? OStoreRefreshHeader?)?.apply {
                    // The header starts invisible; onHeaderMoving below raises its alpha as it is
                    // dragged.
                    alpha = 0f
                    mRefreshLayout?.setRefreshHeader(this)
                    // Custom tips are used only when AppConfig supplies a non-empty list.
                    if (!AppConfig.getInstance().getRefreshTextList().isNullOrEmpty()) {
                        this.setTips(AppConfig.getInstance().getRefreshTextList())
                    }
                }
            }

        // The header inset is half the header height in dp; for example, a 120 px header at
        // density 3 is 40 dp, giving an inset of 20, and a missing header gives 0.
        mRefreshLayout?.setHeaderInsetStart(SmartUtil.px2dp(mOStoreRefreshHeader?.layoutParams?.height ?: 0) / 2)
        // 下拉时按拖动比例设置刷新头透明度
        mRefreshLayout?.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
                // The drag percent can go past 1 when the header is pulled beyond its height, so
                // it is clamped before being used as alpha.
                header?.view?.alpha = percent.coerceIn(0f, 1f)
            }
        })
    }

    private fun initRecyclerView() {
        // Passed to the adapter so nested scroll events can be turned into one combined offset for
        // the NPS floating view.
        val nestedScrollListener = object : INestedScrollListener {

            // Returns 0 with no list or layout manager; the headbarHeight subtraction applies only
            // to the accurate layout manager path, and the caller below passes 0.
            private fun scrollOffsetOf(rv: RecyclerView?, headbarHeight: Int): Int {
                // 优先使用 AccuracyOffsetYLinearLayoutManager 提供的更精确的滚动偏移
                return when {
                    rv == null || rv.layoutManager == null -> 0
                    rv.layoutManager is AccuracyOffsetYLinearLayoutManager -> {
                        val lm = rv.layoutManager as AccuracyOffsetYLinearLayoutManager
                        lm.getMoreAccuracyScrollYOffset() - headbarHeight
                    }

                    else -> rv.computeVerticalScrollOffset()
                }
            }

            override fun onNestedScroll(rvScrollY: Int, headbarHeight: Int) {
                super.onNestedScroll(rvScrollY, headbarHeight)
                // Adds the nested list's own scroll to the outer list's offset, for example 150 +
                // 900 = 1050, and hands the sum to the floating view.
                val offset = rvScrollY + scrollOffsetOf(binding?.listView, 0)
                mFloatingView?.onScrollOffsetChanged(offset)
            }
        }
        mAdapter = OwnAdapterNew(true, nestedScrollListener)
        mRecyclerView?.apply {
            initLayoutManager()

            (layoutParams as? ViewGroup.MarginLayoutParams)
                ?.topMargin = mTopBar?.layoutParams?.height ?: 0

            // Keeps up to 30 off-screen item views that can be shown again without rebinding.
            setItemViewCacheSize(30)
            addItemDecoration(OwnFragmentDecoration(0))
            adapter = mAdapter
            // The header view is created here and installed on the adapter below with
            // setHeaderView.
            mOwnHeaderView = OwnHeaderView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        mAdapter?.apply {
            // The load-more listener is empty; once home data arrives, load-more is turned off in
            // observeResult.
            setPreLoadNumber(3)
            setOnLoadMoreListener({ }, mRecyclerView)
            setCallBack(object : OwnAdapterNew.CallBack {
                override fun onReload() {
                    // Marks that the reload came from the list's own retry, which changes how the
                    // error observer treats a failure.
                    isReloading = true
                    reload()
                }
            })
            setHeaderView(mOwnHeaderView)
            setLoadMoreView(FooterLoadMoreView())
        }
        mOwnHeaderView?.let { headerView ->
            headerView.setHeyTapVipCardCallBack(object : MyHeyTapVipCardNew.Callback {
                // The header callbacks connect header actions back to the fragment: the VIP card
                // reconciles the login state, secondary info changes refetch user details, a
                // selected order goes to insertFinalPayCart, and a finished countdown refetches
                // orders and type counts.
                override fun onCallback() {
                    refreshLoginState()
                }
            })
            headerView.setOwnSecondaryInfoViewCallback(object : OwnSecondaryInfoViewCallback {
                override fun onInfoChanged() {
                    viewModel.fetchUserDetail()
                }
            })
            headerView.setOwnOrderCallback(object : OwnOrderView.Callback {
                override fun onOrderSelected(data: OrderInfo) {
                    viewModel.insertFinalPayCart(requireActivity(), data)
                }

                override fun onCountdownFinished() {
                    viewModel.fetchOrders()
                    viewModel.fetchTypeCount()
                }
            })
        }
    }

    private fun initRxBus() {
        // Unregisters first so repeated calls never leave two subscriptions active.
        unregisterRxBus()
        mRxEventObservable = RxBus.get().register(RxBus.Event::class.java)
        // Events are handled on the main thread; tags without a branch are ignored, and onError
        // and onComplete do nothing.
        mRxEventObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : io.reactivex.Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
                // The subscription is captured here so unregisterRxBus can dispose it later.
                mDisposable = d
            }

            override fun onNext(t: RxBus.Event) {
                when (t.tag) {
                    "update_sign_status" -> {
                        viewModel.fetchSignButton()
                    }
                    "remove_nps_questionnaire" ->{
                        val sensorsBean = SensorsBean()
                        sensorsBean.setValue("module", "nps问卷")
                        // The payload is used as the click detail only when it is a String;
                        // otherwise an empty detail is sent.
                        val result = t.o as? String
                        sensorsBean.setValue("click_detail", result?:"")
                        StatisticsUtil.sensorsStatistics("CompletedTasks", sensorsBean)
                        viewModel.updateSurveyRemoved(true)
                    }
                    "EVENT_TYPE_RECOMMEND_SWITCH_CHANGE" -> {
                        // 推荐开关切换，刷新当前列表
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}

        })
    }

    private fun initObserve() {
        // Requests the person config and then observes it; null or empty values are skipped, and
        // anything else refreshes the header's secondary views.
        PersonalGlobalConfigViewModel.configViewModel?.requestConfig("person_config")
        PersonalGlobalConfigViewModel.configViewModel?.configLiveData?.observe(viewLifecycleOwner) { keyValue ->
            if (keyValue.isNullOrEmpty()) {
                return@observe
            }
            mOwnHeaderView?.refreshSecondaryViews()
        }
    }

    private fun observeResult() {
        // 订阅公共配置数据
        initObserve()

        // The VIP state goes straight to the header; the streams below first call
        // showFragmentContentView and then hand their data to the header.
        viewModel.vipStateLiveData.observe(viewLifecycleOwner) { login ->
            mOwnHeaderView?.setLoginStatus(login)
        }

        viewModel.userDetailLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            mOwnHeaderView?.setUserData(it)
        }

        viewModel.signButtonLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            mOwnHeaderView?.setSignButtonInfo(it)

        }

        viewModel.couponLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            mOwnHeaderView?.setCoupon(it)
        }

        viewModel.creditLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            mOwnHeaderView?.setCredit(it)
        }

        viewModel.growthLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            mOwnHeaderView?.setGrowth(it)
        }

        viewModel.blackVipLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            mOwnHeaderView?.setBlackVipInfo(it)
        }

        viewModel.memberLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            mOwnHeaderView?.setMemberInfo(it)
        }

        viewModel.vipInfoLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            mOwnHeaderView?.reportVipInfo(it)
        }

        viewModel.typeCountLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            mOwnHeaderView?.setOrderCount(it)
        }

        viewModel.orderLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            mOwnHeaderView?.setOrderList(it?.toMutableList())
        }

        // Home data finishes a running pull-to-refresh with a 1000 ms delay and replaces the
        // adapter's data.
        viewModel.homeLiveData.observe(viewLifecycleOwner) {
            showFragmentContentView()
            if (mRefreshLayout?.state == RefreshState.Refreshing) {
                mRefreshLayout?.finishRefresh(1000)
            }
            // The count is read before replaceData, so a first load into an empty list is not
            // reported; for example, 3 existing items report a successful page reload.
            val count = mAdapter?.itemCount ?: 0
            if (count > 2) {
                StatisticsUtil.reloadPage("我的", "成功")
            }
            mAdapter?.replaceData(it)
            mAdapter?.setEnableLoadMore(false)
            // Load-more is switched off and the retry flag cleared once data has arrived.
            isReloading = false
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            // Only errors whose key matches this one request path are handled here; any other key
            // is ignored by this observer.
            if (it.key == "/goods/v1/products/mycenter/010307") {
                mRefreshLayout?.finishRefresh()
                val dataSize = mAdapter?.data?.size ?: 0
                // With no data and nothing shown yet, a full-page view is chosen: the network
                // error view when the cause (or the error itself if it has no cause) is a network
                // error, and the generic error view otherwise, including when no throwable is
                // attached.
                if (dataSize == 0 && !isContentShown) {
                    val e = it.e
                    if (e == null) {
                        showErrorView()
                    } else if ((e.cause ?: e).isOStoreStateNetError()) {
                        showNetWorkErrorView()
                    } else {
                        showErrorView()
                    }
                } else {
                    // With data present or content already shown, the list stays visible.
                    showContentView()

                    val currentSize = mAdapter?.getData()?.size ?: 0
                    // Existing data without a pending retry is only reported as a failed reload;
                    // otherwise, for example data size 0 with content already shown, the list is
                    // replaced by one item with modelCode -1000 carrying the throwable, and
                    // load-more is ended.
                    if (currentSize != 0 && !isReloading) {
                        StatisticsUtil.reloadPage("我的", "无网络")
                    } else {
                        val list = ArrayList<HomeDataBean>()
                        val item = HomeDataBean()
                        item.throwable = it.e
                        item.modelCode = -1000
                        list.add(item)
                        mAdapter?.setNewData(list)
                        mAdapter?.loadMoreEnd(true)
                    }
                }
                isReloading = false
            }
        }
    }

    /**
     * Forwards every scroll delta to the nested category holder and then decides whether
     * pull-to-refresh and the recommend fold apply.
     */
    inner class NestedScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            mAdapter?.getNestedCategoryHolder()?.onScrolled(dx, dy)

            fun updateRefreshState() {
                // Refresh is turned on at the start of each scroll and turned off again only in
                // the case checked at the end.
                mRefreshLayout?.setEnableRefresh(true)
                val nestedCategoryHolder = mAdapter?.getNestedCategoryHolder() ?: return
                if (recyclerView.childCount == 0) {
                    return
                }
                // 获取RecyclerView中的最后一个itemView
                val lastChildView: View =
                    recyclerView.getChildAt(recyclerView.childCount - 1)
                // 获取这个itemView对应的ViewHolder
                val lastHolder = recyclerView.getChildViewHolder(lastChildView)
                // Only a last child with view type 817 continues; any other type, or an empty
                // list, leaves refresh enabled.
                if ((lastHolder?.itemViewType ?: -1) != 817) {
                    return
                }
                val canScrollUp: Boolean =
                    mRecyclerView!!.isChildRecyclerViewCanScrollUp()
                // The recommend part folds when the inner list cannot scroll up and the outer list
                // is not at its end.
                nestedCategoryHolder.foldRecommend(!canScrollUp && !mRecyclerView!!.isScrollEnd())
                val topV = lastChildView.top
                // Refresh is disabled once that last child's top is within 10 px of the list top,
                // so a pull there does not start a page refresh.
                if (topV < 10) {
                    mRefreshLayout?.setEnableRefresh(false)
                }
            }

            updateRefreshState()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When scrolling stops, onHidden is called on every visible nested category
                // holder.
                updateVisibleNestedHolders()
            }
        }
    }

    inner class ScrollYChangedListener : RecyclerView.OnScrollListener() {

        /**
         * Read once when the listener is created and used as the back-to-top threshold.
         */
        private val fullScreenHeight = DisplayUtil.getFullScreenHeight()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            mTopBar?.let { topBar ->
                val topBarHeight = topBar.getHeight()
                mOwnHeaderView?.let { headerView ->
                    val headerBgHeight = headerView.headerBgHeight
                    // Both heights must be positive; before layout they are 0 and the whole update
                    // is skipped, which also avoids dividing by 0.
                    if (topBarHeight <= 0 || headerBgHeight <= 0) {
                        return
                    }
                    val scrollY = getScrollOffset(recyclerView)
                    // Example: headerBgHeight 600 and scrollY 300 give (1 - 0.5) * 255 = 127 for
                    // the refresh layout background; with topBarHeight 200, topAlpha is 1.5 and is
                    // clamped to 1, so the bar is opaque once scrolled by its own height.
                    val headerAlpha =
                        ((1f - scrollY / headerBgHeight.toFloat()) * 255).toInt().coerceIn(0, 255)
                    val topAlpha = scrollY / topBarHeight.toFloat()
                    mRefreshLayout?.background?.alpha = headerAlpha
                    applyHeaderAlpha(topAlpha.coerceIn(0F, 1F))
                    updateBackTopVisibility(scrollY, fullScreenHeight)
                }
            }
        }
    }

    /**
     * In the hard jigsaw recommend style the button is always hidden; otherwise it shows when
     * scrollY passes the threshold, when the last child is view type 16 with its top within
     * SCROLL_TOP_THRESHOLD of the list top, or when the first visible item is a nested category
     * holder.
     */
    private fun updateBackTopVisibility(scrollY: Int, threshold: Int) {
        // 最后一个子View是否为已接近顶部的嵌套分类
        fun isLastChildNestedAtTop(): Boolean {
            val recyclerView = mRecyclerView ?: return false
            val lastChildView: View = recyclerView.getChildAt(recyclerView.childCount - 1)
            val viewHolder = recyclerView.getChildViewHolder(lastChildView)
            return viewHolder?.itemViewType == 16 && lastChildView.top < SCROLL_TOP_THRESHOLD
        }

        // 第一个可见item是否为嵌套分类
        fun isFirstVisibleNested(): Boolean {
            mRecyclerView?.let { recyclerView ->
                val layoutManager = recyclerView.getLayoutManager()
                val linearLayoutManager = if (layoutManager is LinearLayoutManager) {
                    layoutManager
                } else {
                    null
                }
                linearLayoutManager?.let {
                    val vh = recyclerView.findViewHolderForLayoutPosition(it.findFirstVisibleItemPosition())
                    return vh is OwnNestedCategoryViewHolder
                }
            }

            return false
        }

        // This check runs before the style check, so it is evaluated even when the style then
        // hides the button.
        val lastChildNestedAtTop = isLastChildNestedAtTop()
        if (ConfigUtil.isHardJigsawRecommendStyle()) {
            mBackTopView?.visibility = View.GONE
            return
        }
        val firstVisibleNested = isFirstVisibleNested()
        // Example: scrollY 500 below a 2000 threshold still shows the button when the first
        // visible item is the nested category.
        mBackTopView?.visibility = if (scrollY <= threshold && !lastChildNestedAtTop && !firstVisibleNested) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Same result as scrollOffsetOf with a headbarHeight of 0: the accurate layout manager offset
     * when available, the RecyclerView's own offset otherwise, and 0 with no list or layout
     * manager.
     */
    fun getScrollOffset(recyclerView: RecyclerView?): Int {
        return when {
            recyclerView == null || recyclerView.layoutManager == null -> 0
            recyclerView.layoutManager is AccuracyOffsetYLinearLayoutManager -> {
                val lm = recyclerView.layoutManager as AccuracyOffsetYLinearLayoutManager
                lm.getMoreAccuracyScrollYOffset()
            }

            else -> recyclerView.computeVerticalScrollOffset()
        }
    }

    /**
     * Resets every nested category holder from the first to the last visible position inclusive;
     * the first exception is reported and ends the loop.
     */
    fun collapseVisibleNestedHolders() {
        val recyclerView = mRecyclerView ?: return
        for (i in (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() until (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1) {
            try {
                val vh = recyclerView.findViewHolderForLayoutPosition(i)
                if (vh is OwnNestedCategoryViewHolder) {
                    vh.resetNestedHolder()
                }
            } catch (ex: Exception) {
                ex.reportException()
                return
            }
        }
    }

    /**
     * Same range as collapseVisibleNestedHolders but calls onHidden, and an exception ends the
     * loop without being reported.
     */
    private fun updateVisibleNestedHolders() {
        val recyclerView = mRecyclerView ?: return
        for (i in (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() until (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1) {
            try {
                val vh = recyclerView.findViewHolderForLayoutPosition(i)
                if (vh is OwnNestedCategoryViewHolder) {
                    vh.onHidden()
                }
            } catch (ex: Exception) {
                return
            }
        }
    }

    companion object {

        private const val TAG = "OwnFragment"
        /**
         * Pixel distance from the list top used by isLastChildNestedAtTop.
         */
        private const val SCROLL_TOP_THRESHOLD: Int = 10

        /**
         * Returns a new fragment with no arguments; all state is set up in the lifecycle
         * callbacks.
         */
        fun newInstance(): OwnFragment {
            return OwnFragment()
        }
    }

}
