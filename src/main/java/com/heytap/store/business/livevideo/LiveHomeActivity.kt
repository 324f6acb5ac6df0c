/*
 * Shows a paged list of live broadcast rooms under a transparent toolbar whose top background
 * image fades in as the page scrolls. Pages come from LiveHomeViewModel: initData asks for page 1
 * and sets isRefreshing, loadNextPage computes a later page and sets isLoadingMore, and
 * updateRoomList reads those two flags to choose between replacing the list and handling a further
 * page. The first load is started by the login state reported on resume, and later reports reload
 * only when the state changes. Booking a room passes a forced login and a notification-permission
 * check before the view model subscribes, and RxBus events can mark rooms booked from elsewhere.
 */
package com.heytap.store.business.livevideo

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.livevideo.adapter.LiveHomeListAdapter
import com.heytap.store.business.livevideo.adapter.divider.RecyclerViewDivider
import com.heytap.store.business.livevideo.bean.LivePolyList
import com.heytap.store.business.livevideo.bean.LiveRoomForm
import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityLiveHomeBinding
import com.heytap.store.business.livevideo.utils.createBookingSuccessDialog
import com.heytap.store.business.livevideo.utils.createNotificationPermissionDialog
import com.heytap.store.business.livevideo.viewmodel.LiveHomeViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.math.abs
import kotlin.math.min

/**
 * Opened through the router under this path.
 */
@Route(path = "/live/live_aggregation")
class LiveHomeActivity :
    StoreBaseActivity<LiveHomeViewModel, PfLivevideoActivityLiveHomeBinding>() {
    private val layoutId = R.layout.pf_livevideo_activity_live_home
    private val needLoadingView: Boolean = true
    private val needAppBar: Boolean = true

    /**
     * Created on first access, so the RxBus handler and initView share the same adapter instance.
     */
    private val listAdapter: LiveHomeListAdapter by lazy {
        LiveHomeListAdapter(this)
    }
    /**
     * Stays 0 until onInitToolBar runs, in which case updateTopAlpha divides by the full height of
     * bgTopView.
     */
    private var topBarHeight: Int = 0
    /**
     * Null means nothing has been reported yet, so the first report always differs and triggers
     * initData.
     */
    private var loginState: Boolean? = null
    /**
     * Used both as the request size and in the page arithmetic of loadNextPage.
     */
    private val pageSize = 10

    /**
     * Set by loadNextPage and cleared once its page arrives, or when initData supersedes it.
     */
    private var isLoadingMore = false
    private var isRefreshing = false

    /**
     * Kept so onDestroy can unregister the same observable from RxBus.
     */
    private var rxBusObservable: Observable<RxBus.Event>? = null
    /**
     * Holds the dialog currently shown so its buttons and onDestroy can dismiss it.
     */
    private var currentDialog: Dialog? = null

    override fun createViewModel(): LiveHomeViewModel {
        return ViewModelProvider(this).get(LiveHomeViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getNeedLoadingView(): Boolean {
        return needLoadingView
    }

    override fun getNeedAppBar(): Boolean {
        return needAppBar
    }

    /**
     * A network change restarts from page 1.
     */
    override fun netWorkChangeStatus() {
        initData()
    }

    override fun onInitToolBar(
        appBarLayout: AppBarLayout?, toolbar: COUIToolbar?
    ) {
        super.onInitToolBar(appBarLayout, toolbar)
        if (appBarLayout == null || toolbar == null) return
        // 隐藏工具栏的分割线、搜索框和角标
        actionBarView?.dataBinding?.apply {
            bottomLine.visibility = View.GONE
            searchLayout.visibility = View.GONE
            messageCountView.visibility = View.GONE
            cartCountView.visibility = View.GONE
        }
        toolbar.tintNavigationIconDrawable(Color.WHITE)
        SystemUiHelper.setStatusBarTextWhite(this)
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        appBarLayout.setBackgroundColor(Color.TRANSPARENT)

        val imgView = ImageView(this)
        imgView.setImageResource(R.drawable.pf_livevideo_live_home_title)
        val lp = COUIToolbar.LayoutParams(
            DisplayUtil.dip2px(79f), DisplayUtil.dip2px(19f)
        )
        lp.gravity = Gravity.CENTER
        imgView.layoutParams = lp
        toolbar.addView(imgView)
        // 隐藏标题，设置顶部背景图
        getToolbarTitle()?.visibility = View.GONE
        binding.liveHomeTopView.setImageResource(R.drawable.pf_livevideo_live_home_top_bg)

        // 顶部背景高度为状态栏加工具栏的高度，初始透明
        topBarHeight = DisplayUtil.getStatusBarHeight(this) + toolbar.measuredHeight
        binding.liveHomeTopView.layoutParams.height = topBarHeight
        binding.liveHomeTopView.imageAlpha = 0
    }

    override fun onResume() {
        super.onResume()
        // The false argument checks the login without forcing it; onLoginStateReported ignores
        // repeats of the same state.
        val userService = HTAliasRouter.Companion.getInstance()
            .getService(IStoreUserService::class.java)
        userService?.loginIfNeeded(false, object : LoginCallBack {
            override fun loginFailed() {
                onLoginStateReported(false)
            }

            override fun loginSuccess(loginInfo: AccountInfo) {
                onLoginStateReported(true)
            }

        })
    }

    /**
     * Nothing is requested here; the list first loads when the login state from onResume is
     * reported.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        initRxBus()
        initView()
        observeViewModel()
        trackPageView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still showing so it is not left attached to the finishing activity.
        currentDialog?.dismiss()
        rxBusObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
    }

    override fun reload() {
        super.reload()
        // Setting true first makes updateErrorState show the content view before page 1 is
        // requested.
        viewModel.loadingLiveData.value = true
        initData()
    }

    override fun onCreateActivityFragment() {
    }

    /**
     * With scrollY at 0 or below, alpha is 0. The result is capped at 1.0, giving 0..255 for
     * imageAlpha. If heightPix equals topBarHeight, the double division gives Infinity rather than throwing, and
     * the cap turns it into 255.
     */
    private fun updateTopAlpha(scrollY: Int) {
        // 顶部图片高度
        val heightPix = binding.bgTopView.measuredHeight

        val topAlpha =
            if (scrollY > 0) {
                // Example: heightPix 600, topBarHeight 200 and scrollY 100 give 0.25, so
                // imageAlpha is 63; from scrollY 400 on it stays at 255. abs keeps the ratio
                // positive when heightPix is smaller than topBarHeight.
                abs((scrollY.toDouble()) / (heightPix - topBarHeight))
            } else 0.0

        binding.liveHomeTopView.imageAlpha = (255 * min(1.0, topAlpha)).toInt()
    }

    private fun initData() {
        isRefreshing = true
        // A pending load-more is dropped by the page-1 request, so its footer is closed here.
        if (isLoadingMore) {
            isLoadingMore = false
            binding.refreshLayout.finishLoadMore()
        }
        // Page numbers are sent as strings; the last two arguments are passed as empty strings.
        viewModel.requestLiveBroadcastList(
            nextPage = 1.toString(),
            pageSize = pageSize.toString(),
            "",
            ""
        )
    }

    private fun initRxBus() {
        val observable = RxBus.get().register(RxBus.Event::class.java)
        rxBusObservable = observable
        // Events are moved to the main thread because the handler changes the adapter.
        observable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<RxBus.Event> {
                override fun onNext(event: RxBus.Event) {
                    // Only this tag is handled, and only a Long payload is taken as a room id;
                    // other payloads are ignored.
                    if (event.tag == "live_appoint_status_for_home_live") {
                        val roomId = event.o
                        if (roomId is Long) {
                            listAdapter.markBookedByRoomId(roomId)
                        }
                    }
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    private fun initView() {
        showContentView()
        SystemUiHelper.setActivityTranslucent(this)
        binding.refreshLayout.apply {
            // Pull-to-refresh is off; reloads only come from initData, and load-more is the sole
            // gesture.
            this.setEnableRefresh(false)
            this.setEnableLoadMore(true)
            // Keeps the footer visible under the list after setNoMoreData(true).
            this.setEnableFooterFollowWhenNoMoreData(true)
            this.setOnLoadMoreListener { refreshLayout ->
                loadNextPage(refreshLayout)
            }
        }

        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )

        binding.liveHomeFooter.setPrimaryColors(0)
        binding.liveHomeFooter.setAccentColor(
            resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_secondary)
        )

        binding.liveHomeList.apply {
            this.isNestedScrollingEnabled = false
            this.setItemViewCacheSize(30)
            this.layoutManager =
                CrashCatchLinearLayoutManager(this@LiveHomeActivity, RecyclerView.VERTICAL, false)
            this.addItemDecoration(
                RecyclerViewDivider(
                    RecyclerView.VERTICAL, DisplayUtil.dip2px(10f), false
                )
            )
            listAdapter.setReservation(
                "直播聚合页-直播卡片",
                "",
                ""
            )
            this.adapter = listAdapter
            // Login is forced here; a null account stops the booking. Without notification
            // permission a settings prompt is shown instead, otherwise the result arrives through
            // subscribeLiveData in handleAppointResult.
            listAdapter.onItemClickListener = { bean ->
                checkLogin(true) {
                    if (it == null) return@checkLogin Unit
                    if (!FirstInNotifyUtil.isNotificationEnabled(application)) {
                        promptNotificationSettings()
                    } else {
                        viewModel.subscribe(bean.streamCode, bean)
                    }
                }

            }
        }
    }

    private fun observeViewModel() {
        viewModel.polyListLiveData.observe(
            this,
            { data: LivePolyList? ->
                updateRoomList(data)
            })
        viewModel.loadingLiveData.observe(
            this,
            { valid: Boolean? ->
                updateErrorState(valid)
            })

        viewModel.subscribeLiveData.observe(this, {
            handleAppointResult(it)
        })
    }

    private fun loadNextPage(refreshLayout: RefreshLayout) {
        // The remainder picks the page: 20 items give 20 / 10 + 1 = 3, while 25 items give 25 / 10
        // + 2 = 4.
        val lastTwoCount = listAdapter.itemCount % pageSize
        val nextPage = listAdapter.itemCount / pageSize + if (lastTwoCount == 0) 1 else 2
        viewModel.requestLiveBroadcastList(
            nextPage = nextPage.toString(),
            pageSize = pageSize.toString(),
            "",
            ""
        )
        // Set after the request so updateRoomList treats the next list emission as this page.
        isLoadingMore = true
    }

    private fun onScrollChanged(
        v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        updateTopAlpha(scrollY)
    }

    private fun handleAppointResult(room: LiveRoomForm?) {
        if (room == null) {
            ToastUtil.show(this, "预约失败，请稍后重试")
            return
        }
        showAppointSuccessDialog()
        // The dialog is shown before the adapter marks the room booked; a null room only shows a
        // failure toast.
        listAdapter.markBooked(room)
    }

    private fun updateRoomList(data: LivePolyList?) {
        if (data == null) return
        // A page-1 result clears any earlier no-more-data state and passes true to
        // setDataWithClear.
        if (isRefreshing) {
            isRefreshing = false
            binding.refreshLayout.setNoMoreData(false)
            listAdapter.setDataWithClear(data.list, true)
        } else {
            if (isLoadingMore) {
                isLoadingMore = false
                binding.refreshLayout.finishLoadMore()
            }
            // An empty page while items are visible ends paging; an empty page with nothing
            // visible still goes to the adapter.
            if (listAdapter.getVisibleCount() > 0 && data.list.isEmpty()) {
                binding.refreshLayout.setNoMoreData(true)
            } else {
                listAdapter.setDataWithClear(data.list, false)
            }
        }
    }

    private fun updateErrorState(valid: Boolean?) {
        // The error view appears only when loading reports false and the view model reports empty
        // data; the top image is made fully opaque behind it.
        if (valid == false && viewModel.emptyLiveData.value == true) {
            showErrorView()
            binding.liveHomeTopView.imageAlpha = 255
        } else {
            // Any other state resets the top image to transparent regardless of the current scroll
            // position.
            binding.liveHomeTopView.imageAlpha = 0
            showContentView()
        }
    }

    private fun onLoginStateReported(loginState: Boolean) {
        // Repeated reports of the same state from each onResume are ignored; only a change
        // reloads.
        if (this.loginState != loginState) {
            this.loginState = loginState
            initData()
        }
    }

    private fun promptNotificationSettings() {
        // The value returned by show() is stored so either button can dismiss it and clear the
        // field.
        currentDialog = createNotificationPermissionDialog(this, { _, _ ->
            FirstInNotifyUtil.goToSettings(this)
            currentDialog?.dismiss()
            currentDialog = null
        }, { _, _ ->
            currentDialog?.dismiss()
            currentDialog = null
        })?.show()
    }

    private fun showAppointSuccessDialog() {
        // The dismissing lambda reads currentDialog, which also() sets once show() returns.
        createBookingSuccessDialog(this) { _, _ ->
            currentDialog?.dismiss()
            currentDialog = null
        }?.show().also {
            currentDialog = it
        }
    }

    private fun trackPageView() {
        // May be null when the intent carries no such extra; the value is passed on unchanged.
        val url = intent.getStringExtra("original_link")
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("activity_url", url)
        sensorsBean.setValue("page_title", "直播聚合页")
        StatisticsUtil.sensorsStatistics("ActivityPageView", sensorsBean)
    }

    /**
     * needLogin is passed straight to loginIfNeeded; the callback gets the account or null, and
     * never runs if the user service is not found.
     */
    private fun checkLogin(needLogin: Boolean = false, callback: (AccountInfo?) -> Any?) {
        HTAliasRouter.Companion.getInstance()
            .getService(IStoreUserService::class.java)?.loginIfNeeded(needLogin, object : LoginCallBack {

                override fun loginSuccess(loginInfo: AccountInfo) {
                    callback(loginInfo)
                }

                override fun loginFailed() {
                    callback(null)
                }
            })
    }

}
