/*
 * Drives a scrolling list screen: it builds a top bar, a pull-to-refresh wrapper and a nested
 * RecyclerView fed by OwnAdapter, and receives list, product, recycle and error results from
 * OwnPresenter through the OwnObserver callbacks. Loading starts in onCreateView and runs again on
 * pull-to-refresh, on adapter retry, or on a successful login check after a logout. The
 * needRefresh flag decides whether that login check reloads only the header or everything. Two
 * RxBus subscriptions, registered in onCreateView and released in onDestroy, feed the message
 * badge, a late product insertion, the calendar prompt and a survey flag. Scroll listeners fade
 * the bar in and the refresh background out, toggle the return-to-top button and coordinate nested
 * scrolling with the inner category list.
 */
package com.oppo.store.own

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.RxBus
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.entity.DeviceRecycleBean
import com.oppo.store.own.adapter.OwnAdapter
import com.oppo.store.own.adapter.viewholder.HeadViewHolder
import com.oppo.store.own.observer.OwnObserver
import com.oppo.store.own.parser.OwnPresenter
import com.oppo.store.protobuf.Products
import com.oppo.store.setting.SettingActivity
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.ActivityStartUtil
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.PermissionUtil
import com.heytap.store.base.core.util.SpUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.calendar.CalendarProxy
import com.oppo.store.util.calendar.ICalendarDataCallBack
import com.oppo.store.util.calendar.bean.CalendarBean
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.store.widget.FooterLoadMoreView
import com.oppo.widget.dialog.CalendarDialog
import com.oppo.widget.recyclerview.AccuracyOffsetYLinearLayoutManager
import com.oppo.widget.recyclerview.ParentRecyclerView
import com.oppo.widget.refresh.header.OStoreRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.oppo.store.app.AppConfig
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Acts as the presenter's observer and as the click handler for the message, settings and
 * return-to-top views; every view field stays null until onCreateView runs initView.
 */
class OwnFragment : Fragment(), OwnObserver, View.OnClickListener {
    private var rootView: View? = null
    private var barContainer: ConstraintLayout? = null
    private var titleView: TextView? = null
    private var messageView: ImageView? = null
    private var messageRedDot: Button? = null
    private var bottomLine: TextView? = null
    private var settingView: ImageView? = null
    /**
     * Last badge count passed to onValueChanged; it is sent with the message-click statistics.
     */
    private var messageCount: Long = 0
    private var refreshLayout: SmartRefreshLayout? = null
    private var refreshHeader: OStoreRefreshHeader? = null
    private var recyclerView: ParentRecyclerView? = null
    private var adapter: OwnAdapter? = null
    private var headHolder: HeadViewHolder? = null
    private var footerView: FooterLoadMoreView? = null
    private var returnTopView: ImageView? = null
    private var eventObservable: Observable<RxBus.Event>? = null
    private var eventDisposable: Disposable? = null
    /**
     * Created on the first qualifying calendar prompt and then kept, so later prompts in this
     * fragment return early instead of building a second dialog.
     */
    private var calendarDialog: CalendarDialog? = null
    private var busObservable: Observable<RxBus.Event>? = null
    private var busDisposable: Disposable? = null
    /**
     * Starts true and is set true again by onLogout; the first successful login check without VIP
     * info then runs a full reload and clears it, after which login checks only reload the header.
     */
    private var needRefresh = true
    private var presenter: OwnPresenter? = null

    /**
     * 构造时创建presenter并绑定观察者
     */
    init {
        // Created at construction and given this fragment as observer, so presenter results arrive
        // through the OwnObserver overrides below.
        presenter = OwnPresenter()
        presenter?.observer = this
    }

    /**
     * 根据顶部和底部的隐藏或显示状态，更改返回顶部按钮的状态
     *
     * @param topHiddenOffset    顶部隐藏了的高度
     * @param presetTopThreshold 计算滚到了顶部的阈值
     */
    private fun updateReturnTopVisibility(topHiddenOffset: Int, presetTopThreshold: Int) {
        /**
         * 计算是否已滚到底部
         */
        var isReachingBottom = false
        // Reaching the bottom means the last attached child has view type 16 and its top has risen
        // above topThreshold (10 px).
        recyclerView?.run {
            val position = childCount - 1
            val lastView = getChildAt(position)
            val holder = getChildViewHolder(lastView)
            isReachingBottom = holder?.itemViewType == 16
                    && lastView.top < topThreshold
        }

        /**
         * 计算顶部是否已滚到顶
         */
        var isOffsetTop = topHiddenOffset <= presetTopThreshold
        // The threshold passed in is the screen height, so with a 2400 px screen an offset of 1000
        // px hides the button unless the bottom check passed, while an offset of 3000 px shows it.
        returnTopView?.visibility = if (isOffsetTop && !isReachingBottom) View.GONE else View.VISIBLE
    }

    /**
     * check the calendar permissions, then check the existing calendar events or request the permissions.
     */
    private fun checkCalendarPermission() {
        // Runtime permission checks apply only from API 23; on older versions the event lookup
        // runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val PERMISSIONS_v23 = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
            val requestList = ArrayList<String>()
            requestList.clear()
            for (i in PERMISSIONS_v23.indices) {
                val permission = ContextCompat.checkSelfPermission(activity!!, PERMISSIONS_v23[i])
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    requestList.add(PERMISSIONS_v23[i])
                }
            }
            // Both permissions are requested together with code 106 even if only one is missing;
            // onRequestPermissionsResult handles that code.
            if (requestList.isEmpty()) {
                checkExistingCalendarEvents()
            } else {
                requestPermissions(PERMISSIONS_v23, 106)
            }
        } else {
            checkExistingCalendarEvents()
        }
    }

    /**
     * Unregisters the badge subscription made in initRxBus and disposes it; each field is nulled,
     * so a second call does nothing.
     */
    private fun destroyRxBus() {
        busObservable?.run {
            RxBus.get().unregister(RxBus.Event::class.java, this)
            busObservable = null
        }
        busDisposable?.run {
            dispose()
            busDisposable = null
        }
    }

    /**
     * 初始化下拉刷新控件
     */
    private fun initRefreshLayout() {
        refreshLayout = rootView?.findViewById(R.id.home_store_refresh_layout)
        refreshLayout?.setOnRefreshListener { reload() }

        // The header starts fully transparent and fades in through onHeaderMoving below.
        refreshHeader = LayoutInflater.from(context).inflate(R.layout.refresh_header_layout, refreshLayout, false) as OStoreRefreshHeader
        refreshHeader?.let { header ->
            header.alpha = 0f
            refreshLayout?.setRefreshHeader(header)
            val tips = AppConfig.getInstance().refreshTextList
            // Configured refresh tips replace the header's own tips only when the list is non-null
            // and non-empty.
            tips?.run {
                if (!isEmpty()) {
                    header.tips = AppConfig.getInstance().refreshTextList
                }
            }
        }
        // The argument is half of SmartUtil.j applied to the header's layout height, with 0 used
        // when the header or its params are missing.
        refreshLayout?.s(
                SmartUtil.j(
                        refreshHeader?.layoutParams?.height ?: 0) / 2
        )
        refreshLayout?.l(object : SimpleMultiPurposeListener() {
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float,
                                        offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // Header alpha follows pull progress capped at 1: a percent of 0.4 gives alpha
                // 0.4, and 1.5 gives 1.
                refreshHeader?.alpha = min(percent, 1f)
            }
        })
    }

    /**
     * 初始化事件总线监听
     */
    private fun initRxBus() {
        // This subscription reacts only to the badge tag; destroyRxBus releases it from onDestroy.
        busObservable = RxBus.get().register(RxBus.Event::class.java)
        busObservable!!.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
                busDisposable = d
            }

            override fun onNext(event: RxBus.Event) {
                // The tag is compared exactly as spelled; the payload is a numeric string, and an
                // empty string leaves the badge unchanged.
                if ("mesage_count" == event.tag) {
                    val countStr = event.o as String
                    if (countStr.isNotEmpty()) {
                        onValueChanged(countStr.toLong())
                    }
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    /**
     * Order matters: initTopBar sets the bar height that initRecyclerView copies into the list's
     * top margin, and the scroll listeners need the list and adapter to exist already.
     */
    private fun initView() {
        initReturnTopView()
        initTopBar()
        initRefreshLayout()
        initRecyclerView()
        initScrollListeners()
    }

    private fun insertCalendarEvent() {
        // Reads the stored description asynchronously, then builds the parameter map for
        // CalendarProxy.addCalendarEvent using the sign calendar title string and that
        // description.
        SpUtil.getStringAsync("calendar_description", "", object : SpUtil.SpResultSubscriber<String>() {
            override fun onSuccess(description: String) {
                val calendarInsertParameter = HashMap<String, String>()
                calendarInsertParameter["startTime"] = ""
                calendarInsertParameter["endTime"] = ""
                calendarInsertParameter["title"] = getString(R.string.sign_calendar)
                calendarInsertParameter["description"] = description
                calendarInsertParameter["timeZone"] = ""
                calendarInsertParameter["minutes"] = "0"
                calendarInsertParameter["method"] = "1"
                calendarInsertParameter["hasAlarm"] = "1"
                calendarInsertParameter["allDay"] = "0"
                calendarInsertParameter["rrule"] = ""
                CalendarProxy.getInstance().addCalendarEvent(activity, calendarInsertParameter, object : ICalendarDataCallBack {
                    override fun onFail(code: Int, message: String) {
                        ToastUtil.show(activity, getString(R.string.own_add_calender_fail))
                    }

                    override fun onSuccess(calendarList: List<CalendarBean?>?) {
                        ToastUtil.show(ContextGetter.getContext(), getString(R.string.own_add_calender_ok))
                        StatisticsUtil.trackClick("\u7b7e\u5230\u65e5\u5386\u63d0\u9192-\u5f00\u542f\u6210\u529f", "\u5f39\u7a97")
                        // Setting this flag stops showCalendarDialog from emitting again.
                        SpUtil.putBoolean("is_add_calendar", true)
                    }
                })
            }
        })
    }

    private fun onEnterUserVision() {
        // Runs after checkLoginStatus when the fragment becomes visible again.
        adapter?.refreshNestedCategories()
    }

    private fun onLeaveUserVision() {
        // Runs when the fragment is hidden, so exposure tracking pauses while the fragment is
        // off-screen.
        ExposureUtil.getInstance().pauseExposure()
    }

    private fun checkExistingCalendarEvents() {
        // Any load failure falls through to inserting a new event. On success the titles are
        // scanned for a fixed marker substring, and a match only shows the success toast instead
        // of inserting a duplicate.
        CalendarProxy.getInstance().loadCalendarEvents(context, object : ICalendarDataCallBack {
            override fun onFail(code: Int, message: String) {
                insertCalendarEvent()
            }

            override fun onSuccess(calendarBeans: List<CalendarBean>) {
                var isAdded = false
                if (calendarBeans.isNotEmpty()) {
                    val size = calendarBeans.size
                    for (i in 0 until size) {
                        val title = calendarBeans[i].title
                        if (!TextUtils.isEmpty(title)) {
                            if (title.contains("赚大把积分")) {
                                isAdded = true
                            }
                        }
                    }
                }
                if (isAdded) {
                    ToastUtil.show(context, getString(R.string.own_add_calender_ok))
                } else {
                    insertCalendarEvent()
                }
            }
        })
    }

    private fun initRecyclerView() {
        recyclerView = rootView?.findViewById(R.id.own_list)
        // The adapter starts with an empty list; onListLoaded later replaces its contents.
        adapter = OwnAdapter(ArrayList(), childFragmentManager)
        recyclerView?.run {
            initLayoutManager()
            (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                // Pushes the list below the top bar; this relies on initTopBar having already
                // added the status bar height to the bar's layout height.
                val height = barContainer?.layoutParams?.height ?: 0
                topMargin = height
            }
            setItemViewCacheSize(30)
            adapter = this@OwnFragment.adapter
            // Header and footer views are created against this list and attached to the adapter
            // below.
            headHolder = HeadViewHolder(this)
            footerView = FooterLoadMoreView()
        }

        adapter?.run {
            setPreLoadNumber(3)
            // The load-more listener is empty; paging state is driven only by setEnableLoadMore
            // and loadMoreEnd in onProductLoaded and onLoadError.
            setOnLoadMoreListener({ }, this@OwnFragment.recyclerView)
            callBack = object : OwnAdapter.CallBack {
                // A retry from the adapter runs the same reload as pull-to-refresh.
                override fun onRetry() {
                    reload()
                }
            }
            setHeaderView(headHolder?.getView())
            setLoadMoreView(footerView)
        }
    }

    private fun reload() {
        LogUtil.logDebugTagged("owntest","reload")
        // Refreshes the header data and restarts the presenter, whose callbacks then replace the
        // list.
        headHolder?.loadData()
        presenter?.start()
    }

    private fun initScrollListeners() {
        // Three listeners run on every scroll: exposure tracking, nested-scroll coordination, and
        // the fade and return-to-top updates.
        recyclerView?.addOnScrollListener(ExposureScrollListener(1))
        recyclerView?.addOnScrollListener(NestedScrollListener())
        recyclerView?.addOnScrollListener(ScrollYChangedListener())
    }

    private fun initReturnTopView() {
        returnTopView = rootView?.findViewById(R.id.own_return_top)
        returnTopView?.setOnClickListener(this)
    }

    private fun initTopBar() {
        barContainer = rootView?.findViewById(R.id.own_bar_container)
        // Mutating the background gives this view its own drawable state, so the alpha changes
        // below and in ScrollYChangedListener do not affect other users of the same drawable.
        barContainer?.background?.mutate()
        val params = barContainer?.layoutParams as ConstraintLayout.LayoutParams
        val offset = DisplayUtil.getStatusBarHeight(activity)
        // The bar grows by the status bar height and takes the same top padding, which keeps its
        // contents below the status bar; for example, 150 px plus an 80 px status bar gives 230 px
        // with 80 px padding.
        params.height = params.height + offset
        barContainer?.layoutParams = params
        barContainer?.setPadding(0, offset, 0, 0)
        titleView = rootView?.findViewById(R.id.own_title)
        settingView = rootView?.findViewById(R.id.iv_setting)
        settingView?.setOnClickListener(this)
        // A separate settings drawable is used when DeviceInfoUtil reports the matching device;
        // the click handling stays the same.
        if (DeviceInfoUtil.isOnePlus()) {
            settingView?.setImageResource(R.drawable.navbar_icon_setting_oneplus)
        }
        messageView = rootView?.findViewById(R.id.iv_message_view)
        messageView?.setOnClickListener(this)
        messageRedDot = rootView?.findViewById(R.id.own_message_red_dot)
        bottomLine = rootView?.findViewById(R.id.own_bottom_line)
        // The bar background, bottom line and title start invisible; ScrollYChangedListener raises
        // their alpha as the list scrolls.
        barContainer?.background?.alpha = 0
        bottomLine?.alpha = 0f
        titleView?.alpha = 0f
    }

    private fun checkLoginStatus() {
        // Header data and the badge count are refreshed on every call; the login check runs only
        // once the adapter holds more than two items.
        headHolder?.resumeData()
        presenter?.fetchMessageCount()
        if (adapter?.itemCount!! > 2) {
            UserCenterProxy.getInstance().checkLoginState(object : ILoginCallback {
                override fun onLoginSuccessed() {
                    LogUtil.logDebugTagged("owntest", "onResume login refreshData--")
                    // Reloads only the header when VIP info is already shown or a full reload has
                    // already happened since the last logout; otherwise it resets the inner
                    // category scroll and runs a full reload once.
                    if (headHolder?.hasVipInfo()!! || !needRefresh) {
                        headHolder?.reloadData()
                    } else {
                        adapter?.categoryHolder?.resetScroll()
                        needRefresh = false
                        headHolder?.loadData()
                        presenter?.start()
                    }
                }

                override fun onLoginFailed() {
                    LogUtil.logDebugTagged("owntest", "onResume onLoginFailed--")
                    // A failed login takes the logout path only while the header still shows VIP
                    // info, so repeated failures while logged out do nothing.
                    if (headHolder?.hasVipInfo()!!) {
                        adapter?.categoryHolder?.resetScroll()
                        onLogout()
                    }
                }
            })
        }
    }

    /**
     * 初始化事件总线监听
     */
    private fun initEventObservable() {
        // A second subscription on the same event type handles list insertion, the calendar prompt
        // and survey completion; onDestroy releases it.
        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
                eventDisposable = d
            }
            override fun onNext(event: RxBus.Event) {
                val isCurrActivity = "insertitem" == event.tag
                if (isCurrActivity) {
                    // Inserts the presenter's pending product at most once, guarded by
                    // neigouAdded.
                    if (presenter?.neigouProduct != null) {
                        val neigouAdded = presenter?.neigouAdded!!
                        if (!neigouAdded) {
                            var recycleIndex = presenter!!.recycleIndex
                            var neigouIndex = presenter!!.neigouIndex
                            // When the recycle item comes before this slot but was never shown,
                            // the index shifts down by one: recycleIndex 2, neigouIndex 4 and
                            // recycleShown false insert at 3.
                            if (neigouIndex > recycleIndex && recycleIndex > -1
                                    && !presenter!!.recycleShown) {
                                neigouIndex -= 1
                            }
                            adapter?.addData(neigouIndex, presenter!!.neigouProduct!!)
                            presenter?.neigouAdded = true
                        }
                    }
                }
                if ("showCalenderDialog" == event.tag) {
                    showCalendarDialog()
                }
                // Survey completion is tracked with the event payload as the click detail, using
                // an empty string when the payload is not a String, and sets surveyEnabled on the
                // presenter.
                if ("remove_nps_questionnaire" == event.tag) {
                    val map = SensorsBean()
                    map.setValue("module", "nps\u95ee\u5377")
                    val npsTextContent = event.o as? String
                    map.setValue("click_detail", npsTextContent ?: "")
                    StatisticsUtil.trackSensorsEvent("CompletedTasks", map)
                    presenter?.surveyEnabled = true
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    private fun showCalendarDialog() {
        LogUtil.logDebugTagged("owntest", "showCalenderDialog--")
        // Preferences are read on an io thread. True is emitted only when neither prompt flag is
        // set, the presenter's calendarVisible is true and no event was added before; otherwise
        // nothing is emitted and no dialog appears. The emission is delayed 3 seconds and
        // delivered on the main thread.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val isShowNotify = SpUtil.getBoolean("is_show_notify", false)
            val isShowCalendar = SpUtil.getBoolean("is_show_calendar", false)
            val isAddCalendar = SpUtil.getBoolean("is_add_calendar", false)
            if (!isShowNotify && !isShowCalendar) {
                val tenDaysSigned = presenter?.calendarVisible!!
                if (tenDaysSigned && !isAddCalendar) {
                    emitter.onNext(true)
                }
            }
        }).delay(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(value: Boolean) {
                        handleDelay(value)
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}

                    fun handleDelay(value: Boolean) {
                        // The is_show_calendar flag is read again before showing; the inner value
                        // here is that stored flag, not the emitted one.
                        SpUtil.getBooleanAsync("is_show_calendar", false, object : SpUtil.SpResultSubscriber<Boolean>() {
                            override fun onSuccess(value: Boolean) {
                                // The dialog needs a visible, attached fragment; the flag is
                                // written before showing so the prompt is not offered again.
                                if (!value && !isHidden && activity != null) {
                                    SpUtil.putBoolean("is_show_calendar", true)
                                    if (calendarDialog != null) {
                                        return
                                    }
                                    calendarDialog = CalendarDialog(activity!!)
                                    calendarDialog?.show()
                                    StatisticsUtil.trackExposure("\u7b7e\u5230\u65e5\u5386\u63d0\u9192\u5f39\u7a97\u66dd\u5149", "\u5f39\u6846")
                                    calendarDialog?.setOnOpenClick(object : CalendarDialog.OnOpenClick {
                                        override fun click(v: View) {
                                            // Opening starts the permission check, which leads to
                                            // event lookup or insertion.
                                            checkCalendarPermission()
                                            calendarDialog?.dismiss()
                                        }

                                        override fun close(v: View) {}
                                    })
                                }
                            }
                        })
                    }
                })
    }

    private fun requestPermissionSettings() {
        LogUtil.logDebugTagged("own", "showCalensarDialog==")
        // Skips when the fragment is detached, because the settings prompt needs the activity.
        if (!isAdded) {
            return
        }
        PermissionUtil.showCalendarDialog(activity)
    }

    override fun onRecycleDataLoaded(data: DeviceRecycleBean.Data?, recycleIndex: Int) {
        // A null recycle payload is ignored; otherwise it is inserted at the index the presenter
        // supplies.
        data?.run { adapter?.addData(recycleIndex, this) }
    }

    override fun onProductLoaded(products: Products?) {
        if (products == null) {
            adapter?.loadMoreEnd()
        } else {
            // When the first detail has infos, the products item is added only if the adapter
            // holds no Products yet, and load-more is switched off. Otherwise load-more is enabled
            // and then ended at once.
            if (products.details?.isNotEmpty()!!) {
                val info = products.details[0].infos
                if (!info.isEmpty()) {
                    var hasProduct = false
                    adapter?.run {
                        getData()?.run {
                            forEach {
                                if (it is Products) {
                                    hasProduct = true
                                }
                            }
                        }
                    }
                    if (!hasProduct) {
                        adapter?.addData(products)
                    }
                    adapter?.setEnableLoadMore(false)
                    return
                }
            }
            adapter?.setEnableLoadMore(true)
            adapter?.loadMoreEnd()
        }
    }

    override fun onListLoaded(detailsBeans: MutableList<Any?>) {
        refreshLayout?.p()
        // The count is read before replaceData, so the success statistic depends on the list shown
        // before this load.
        if (adapter?.itemCount!! > 2) {
            StatisticsUtil.trackPageLoad("\u6211\u7684", "\u6210\u529f")
        }
        adapter?.replaceData(detailsBeans)
    }

    override fun onClick(v: View?) {
        // The message center needs network and a login; the badge count goes into the click
        // statistics.
        if (v === messageView) {
            if (DeviceInfoUtil.isNetworkAvailable(ContextGetter.getContext())) {
                UserCenterProxy.getInstance().login(true, object : ILoginCallback {
                    override fun onLoginSuccessed() {
                        activity?.run {
                            StatisticsUtil.trackMessageClick(11, 4, messageCount)
                            ActivityStartUtil.startMessageCenter(activity, "我的频道")
                        }
                    }

                    override fun onLoginFailed() {}
                })
            } else {
                ToastUtil.showRes(context, R.string.base_no_network)
            }
        } else if (v === settingView) {
            StatisticsBean("301103", "310").send()
            val datas = SensorsBean()
            datas.setValue("module", "\u6211\u7684-\u8bbe\u7f6e")
            StatisticsUtil.trackSensorsEvent("storeapp_module_clk", datas)
            val i = Intent(activity, SettingActivity::class.java)
            startActivity(i)
        } else if (v === returnTopView) {
            // Return-to-top hides the button, resets the inner category list's scroll, then jumps
            // the outer list to position 0 after 50 ms.
            returnTopView?.visibility = View.GONE
            refreshLayout?.X(true)
            recyclerView?.run {
                this@OwnFragment.adapter?.categoryHolder?.resetScroll()
                postDelayed({ scrollToPosition(0) }, 50L)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's XML layout params are not resolved against a
        // container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.own_fragment, null)
        initRxBus()
        initEventObservable()
        initView()
        // Loading starts only after the views and subscriptions exist, so presenter callbacks find
        // the adapter.
        presenter?.start()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the initEventObservable subscription first, then the badge subscription through
        // destroyRxBus.
        eventObservable?.run {
            RxBus.get().unregister(RxBus.Event::class.java, this)
            eventObservable = null
        }
        eventDisposable?.run {
            dispose()
            eventDisposable = null
        }
        destroyRxBus()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding pauses exposure tracking; showing checks login again and refreshes the nested
        // categories.
        if (hidden) onLeaveUserVision() else {
            checkLoginStatus()
            onEnterUserVision()
        }
    }

    override fun onPause() {
        super.onPause()
        headHolder?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtil.logDebugTagged("owntest", "onRequestPermissionsResult")
        // Only the first result is checked, which is WRITE_CALENDAR in the order
        // checkCalendarPermission requests; a denial leads to requestPermissionSettings.
        if (requestCode == 106) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkExistingCalendarEvents()
            } else {
                requestPermissionSettings()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hidden fragments skip the check here; onHiddenChanged runs it when they are shown.
        if (!isHidden) {
            checkLoginStatus()
        }
    }

    inner class ScrollYChangedListener : RecyclerView.OnScrollListener() {
        /**
         * Holds DisplayUtil.getScreenHeight(), which is passed to updateReturnTopVisibility as its
         * top threshold.
         */
        private val statusBarHeight: Int = DisplayUtil.getScreenHeight()
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val height = barContainer?.height ?: return
            val headHeight = headHolder?.headBgView?.height ?: return
            // Fades are skipped until both the bar and the header background have been laid out
            // with non-zero height.
            if (height > 0 && headHeight > 0) {
                /**
                 * 1、计算滚动的移距
                 * 2、计算背景的透明度
                 * 3、至少滚动到底部背景变不透明
                 */
                val recyScroll = getScrollOffset(recyclerView)
                // The refresh background fades out across the header height: headHeight 600 and
                // scroll 150 give 0.75, so alpha 191; a scroll of 900 gives a negative value that
                // is clamped to 0.
                var bgAlpha = 1 - recyScroll / headHeight.toFloat()
                val bgAlphaInt = (bgAlpha * 255).toInt()
                val refreshBgAlpha = Math.max(0, Math.min(bgAlphaInt, 255))
                refreshLayout?.run { background?.alpha = refreshBgAlpha }
                // The bar, title and bottom line fade in across the bar height: a 200 px bar and a
                // scroll of 150 give 0.75 (background alpha 191), and any scroll of 200 or more
                // makes them fully opaque.
                bgAlpha = max(0f, min(recyScroll / height.toFloat(), 1f))
                barContainer?.run { background?.alpha = (bgAlpha * 255).toInt() }
                titleView?.alpha = bgAlpha
                bottomLine?.alpha = bgAlpha
                updateReturnTopVisibility(recyScroll, statusBarHeight)
            }
        }
    }

    /**
     * Uses the custom layout manager's own Y offset when that manager is set, and falls back to
     * computeVerticalScrollOffset otherwise; returns 0 when there is no list or layout manager.
     */
    fun getScrollOffset(recyclerView: RecyclerView?): Int {
        var recyOffset = 0
        recyclerView?.run {
            if (layoutManager != null) {
                recyOffset = if (layoutManager is AccuracyOffsetYLinearLayoutManager) {
                    (layoutManager as AccuracyOffsetYLinearLayoutManager).getScrollOffsetY()
                } else {
                    computeVerticalScrollOffset()
                }
            }
        }
        return recyOffset
    }

    override fun onLoadError(e: Throwable?) {
        refreshLayout?.p()
        val size = adapter?.data?.size!!
        // An empty list gets a single bean of type 5 and paging ends; a non-empty list is kept,
        // and only a page-load statistic is sent.
        if (size == 0) {
            val bean = ProductDetailsBean()
            bean.setType(5)
            adapter?.addData(bean)
            adapter?.loadMoreEnd(true)
        } else {
            StatisticsUtil.trackPageLoad("\u6211\u7684", "\u65e0\u7f51\u7edc")
        }
    }

    /**
     * Clears logged-in state: it broadcasts loginFail, marks needRefresh so the next successful
     * login does a full reload, pauses the header, zeroes the badge and resets the presenter.
     */
    fun onLogout() {
        LogUtil.logDebugTagged("owntest", "onLogout--")
        RxBus.get().post(RxBus.Event("loginFail", ""))
        needRefresh = true
        headHolder?.pauseData()
        onValueChanged(0)
        presenter?.reset()
    }

    override fun onValueChanged(count: Long) {
        messageCount = count
        // A count of 0 hides the badge, counts below 99 show the number, and 99 or more shows 99+;
        // for example, 98 shows 98 and 99 shows 99+.
        if (count == 0L) {
            messageRedDot?.visibility = View.GONE
        } else if (count < 99) {
            messageRedDot?.visibility = View.VISIBLE
            messageRedDot?.text = count.toString()
        } else {
            messageRedDot?.visibility = View.VISIBLE
            messageRedDot?.text = "99+"
        }
    }

    inner class NestedScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Outer scroll deltas go to the inner category list before the nested state is
            // updated.
            adapter?.categoryHolder?.onParentScrolled(dx, dy)
            updateNestedScroll(recyclerView)
        }

        private fun updateNestedScroll(recyclerView: RecyclerView) {
            refreshLayout?.X(true)
            adapter?.run {
                categoryHolder?.run {
                    val position = recyclerView.childCount - 1
                    val lastView = recyclerView.getChildAt(position)
                    val holder = recyclerView.getChildViewHolder(lastView)
                    val itemType = holder?.itemViewType ?: -1
                    // When the last attached child has view type 16, inner scrolling is enabled
                    // only while the outer list is neither flinging nor being dragged. Once that
                    // child's top is above topThreshold, X is called with false, replacing the
                    // true passed at the start of each pass.
                    if (itemType == 16) {
                        nestedScrollHelper.setScrollEnabled(!this@OwnFragment.recyclerView!!.isFlinging()
                                && !this@OwnFragment.recyclerView!!.isDragging())
                        /**
                         * 判断是否已滚动到底部
                         */
                        if (lastView.top < topThreshold) {
                            refreshLayout?.X(false)
                        }
                    }
                }

            }
        }
    }

    companion object {
        /**
         * 最后一个子项顶部小于该值时视为已滚到底部
         */
        private const val topThreshold = 10
    }

}
