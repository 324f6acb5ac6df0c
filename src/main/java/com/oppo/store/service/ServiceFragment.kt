package com.oppo.store.service

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.imageloader.ImageLoader
import com.luojilab.component.componentlib.router.Router
import com.oppo.store.ContextGetter
import com.oppo.store.component.service.IMainService
import com.oppo.store.db.entity.service.CustomerServiceEntity
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.mvp.view.MvpSmartColorFragment
import com.oppo.store.protobuf.BannerDetails
import com.oppo.store.protobuf.EicCardDetails
import com.oppo.store.protobuf.EicCardInfo
import com.oppo.store.protobuf.IconDetails
import com.oppo.store.protobuf.productdetail.ServiceIconsDetail
import com.oppo.store.service.adapter.LatestNewsAdapterKt
import com.oppo.store.service.adapter.OfficialViewPage2Adapter
import com.oppo.store.service.mvp.IServiceContact
import com.oppo.store.service.mvp.ServicePresenter
import com.oppo.store.service.view.ServiceOfficialIndicator
import com.oppo.store.service.view.ViewPage2ProxyViewPage
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.ActivityStartUtil
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.NoFastClickListener
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.PermissionUtil
import com.heytap.store.base.core.util.SpUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.TransformUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.ActionBarToolBarMaintainer
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.net.ConnectException

/**
 * Service tab screen. It shows the message red dot, the warranty (EIC) card header, the official
 * service icons paged by a ViewPager2, and a latest-news list that carries the header and a "no
 * more data" footer.
 */
class ServiceFragmentKt : MvpSmartColorFragment<ServicePresenter>(), IServiceContact.View {

    private var mObservable: Observable<RxBus.Event>? = null
    private var mSubscription: Disposable? = null
    private var messageRedDot: TextView? = null
    private var mLocalServiceEntity: CustomerServiceEntity? = null
    private var mUnredMsgNum: Long? = null
    private var mTvSystemMaintenance: TextView? = null
    private var mModeWarrantyCardText: TextView? = null
    private var mModeWarrantyCardState: TextView? = null
    private var mPhoneName: TextView? = null
    private var mWarrantyCard: ImageView? = null
    private var mLatestNewsAdapter: LatestNewsAdapterKt? = null
    private var mIsInitWarrantyCardView = false
    private var mCardLoadingGp: Group? = null
    private var mActivationCardGp: Group? = null
    private var mCardContentGp: Group? = null
    private var mOfficialTabLayout: ServiceOfficialIndicator? = null
    private var mRealOfficialServiceVp: ViewPager2? = null
    private var mOfficialServiceTouchProxyViewPage: ViewPage2ProxyViewPage? = null
    private var mPeriodTitle: TextView? = null
    private var mWarrantyPeriod: TextView? = null
    private var mImei: TextView? = null
    private var ivMessageView: ImageView? = null
    private var mFragmentContainer: LinearLayout? = null
    private var mHeadView: View? = null
    var textSize = 23f
    private var mLastClickTime: Long = 0
    private var mToolbarHeight = 0
    private var mTabHostHeight = 0
    private var mEicCardLink: String? = null
    private var mOnlineServiceIcons: MutableList<IconDetails>? = null
    private var showEicCard = true

    private val TAG = "ServiceFragmentKt"

    override fun reload() {
        getNetworkData()
    }

    /**
     * Both service requests always go out. On a special screen the card is hidden and no card
     * request is made. Otherwise the card is fetched when IMEI access is restricted (no
     * phone-state permission is needed) or when the permission is already granted. Without either,
     * DEFAULT shows the activation prompt.
     */
    private fun getNetworkData() {

        mvpPresenter?.getOnlineService()
        mvpPresenter?.getServiceData()

        if (DisplayUtil.isSpecialScreen()) {
            changeCardView(GONE)
            return
        }
        if (isShowEicCard()) {
            if (DeviceInfoUtil.isImeiRestricted()) {
                mvpPresenter?.getEicCardInfo(activity)
            } else if (PermissionUtil
                    .hasPermission(activity, Manifest.permission.READ_PHONE_STATE)
            ) {
                mvpPresenter?.getEicCardInfo(activity)
            } else {
                changeCardView(DEFAULT)
            }
        }
    }

    private fun isShowEicCard(): Boolean {
        return DeviceInfoUtil.isSupportEicCard()
                && !blackListVerifier()
    }

    /**
     * The resource is read as a comma-separated list with every single quote removed. For example
     * "'A','B'" becomes A and B. Items are not trimmed, so "A, B" yields " B", which matches no
     * model. Matching is exact and case-sensitive.
     */
    private fun blackListVerifier(): Boolean {
        val model = DeviceInfoUtil.getModel()
        val blackList =
            resources.getString(R.string.service_eic_card_black_list).replace(
                "'",
                "",
                true
            ).split(",")
        blackList.forEach {
            if (model == it) {
                return true
            }
        }
        return false
    }

    /**
     * After login a non-zero cached push count is shown at once, then the server count replaces it
     * through getMessageCountSuccess. A cached 0 leaves the dot as it was.
     */
    private fun getMessageCount() {
        LogUtil.logDebugTagged("dev_user", "getMessageCount=")
        UserCenterProxy.getInstance().checkLoginState(object : ILoginCallback {
            override fun onLoginFailed() {
                messageRedDot?.text = "0"
                messageRedDot?.visibility = View.GONE
            }

            override fun onLoginSuccessed() {
                val count: Long? = SpUtil.getLong("message_count_push", 0)
                if (count != 0L) {
                    messageRedDot?.text = count.toString()
                    messageRedDot?.visibility = View.VISIBLE
                }
                mvpPresenter?.getMessageCountData()
            }
        })
    }

    /**
     * The disposable is kept from onSubscribe so destroyRxBus can dispose it. Only events tagged
     * exactly "mesage_count" are handled. Their payload must be a String, and a non-empty one must
     * parse as a Long.
     */
    private fun initRxBus() {
        destroyRxBus()
        mObservable = RxBus.get().register(RxBus.Event::class.java)
        mObservable!!.observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<RxBus.Event> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                mSubscription = d
            }

            override fun onNext(event: RxBus.Event) {
                if (event.tag == "mesage_count") {
                    val count: String = event.o as String
                    if (count.isNotEmpty()) {
                        setMessageCountToText(count.toLong())
                    }
                }
            }

            override fun onError(e: Throwable) {

            }
        })
    }

    /**
     * Unregisters and disposes, then clears both fields, so a second call does nothing.
     */
    private fun destroyRxBus() {
        if (mObservable != null) {
            RxBus.get().unregister(RxBus.Event::class.java, mObservable!!)
            mObservable = null
        }
        if (mSubscription != null) {
            mSubscription!!.dispose()
        }
        mSubscription = null
    }

    /**
     * The raw count is stored even without a red dot, for the click statistics in jumpToMessage.
     * Display rule: 0 hides the dot, 1 to 99 shows the number, and anything above shows "99+" (150
     * becomes "99+"). The statistics count is updated only when the dot exists.
     */
    private fun setMessageCountToText(count: Long) {
        mUnredMsgNum = count
        if (messageRedDot != null) {
            if (count == 0L) {
                messageRedDot!!.visibility = View.GONE
            } else if (count > 99) {
                messageRedDot!!.visibility = View.VISIBLE
                messageRedDot?.text = "99+"
            } else {
                messageRedDot!!.visibility = View.VISIBLE
                messageRedDot?.text = "" + count.toString()
            }
            StatisticsUtil.setUnreadMessageCount(count.toInt())
        }
    }


    /**
     * Does nothing until the fragment is attached and the header is inflated. The card views are
     * looked up on first use, and that first lookup briefly applies DEFAULT before the requested
     * state is shown.
     */
    fun changeCardView(warrantyStatus: Int) {
        if (!isAdded || mHeadView == null) {
            return
        }
        initWarrantyCardView()

        if (warrantyStatus == DEFAULT) {
            mCardLoadingGp!!.visibility = View.GONE
            mCardContentGp!!.visibility = View.GONE
            mActivationCardGp!!.visibility = View.VISIBLE
            mTvSystemMaintenance!!.visibility = View.GONE
            setWarrantyCardEnable(false, warrantyStatus)
        } else if (warrantyStatus == OPENING) {
            mActivationCardGp!!.visibility = View.GONE
            mCardLoadingGp!!.visibility = View.VISIBLE
            mTvSystemMaintenance!!.visibility = View.GONE
            setWarrantyCardEnable(true, warrantyStatus)
        } else if (warrantyStatus == IN_EFFECT || warrantyStatus == EXPIRED) {
            mActivationCardGp!!.visibility = View.GONE
            mCardLoadingGp!!.visibility = View.GONE
            mCardContentGp!!.visibility = View.VISIBLE
            mPhoneName!!.visibility = View.VISIBLE
            mTvSystemMaintenance!!.visibility = View.GONE
            if (warrantyStatus == EXPIRED) {
                mModeWarrantyCardState!!.text = getString(R.string.service_card_invalid)
                setWarrantyCardEnable(false, warrantyStatus)
            } else {
                mModeWarrantyCardState!!.text = getString(R.string.service_card_in_effect)
                setWarrantyCardEnable(true, warrantyStatus)
            }
        } else if (warrantyStatus == SYSTEM_MAINTENANCE) {
            mActivationCardGp!!.visibility = View.GONE
            mCardLoadingGp!!.visibility = View.GONE
            mCardContentGp!!.visibility = View.VISIBLE
            mPhoneName!!.visibility = View.GONE
            mTvSystemMaintenance!!.visibility = View.VISIBLE
            // Maintenance state shows placeholder values. The IMEI is zero-filled when it cannot
            // be read, otherwise the device IMEI is shown.
            mWarrantyPeriod!!.text = "0000-00-00"
            if (DeviceInfoUtil.isImeiRestricted()) {
                mImei!!.text = "00000000000000"
            } else {
                mImei!!.text = DeviceInfoUtil.getImei(activity)
            }
            setWarrantyCardEnable(true, warrantyStatus)
        } else if (warrantyStatus == GONE) {
            mWarrantyCard!!.visibility = View.GONE
            mActivationCardGp!!.visibility = View.GONE
            mCardLoadingGp!!.visibility = View.GONE
            mCardLoadingGp!!.visibility = View.GONE
            mTvSystemMaintenance!!.visibility = View.GONE
        }
    }

    private fun initWarrantyCardView() {
        if (mIsInitWarrantyCardView) {
            return
        }
        // The flag is set before any work because this method ends with changeCardView(DEFAULT),
        // which calls back into this method. With the flag already set, that nested call returns
        // at once instead of recursing.
        mIsInitWarrantyCardView = true
        mWarrantyCard =
            mHeadView!!.findViewById(R.id.sd_warranty_card)
        mWarrantyCard!!.visibility = View.VISIBLE
        mWarrantyCard!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Without a server link the card does nothing on click. LoginInterceptor requires
                // login before navigating.
                if (!TextUtils.isEmpty(mEicCardLink)) {
                    DeepLinkInterpreter(mEicCardLink, LoginInterceptor()).navigation(
                        activity,
                        null
                    )
                }
            }
        })

        mCardLoadingGp = mHeadView!!.findViewById(R.id.gp_card_loading)
        mActivationCardGp =
            mHeadView!!.findViewById(R.id.gp_activation_warranty_card_container)
        mHeadView!!.findViewById<View?>(R.id.tv_activation_card_btn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Activation needs IMEI restriction or the phone-state permission. Otherwise
                    // permission is requested and the method returns, so the click is tracked only
                    // on the login path. The card switches to OPENING only after login succeeds,
                    // just before the open request.
                    if (DeviceInfoUtil.isImeiRestricted() || PermissionUtil.hasPermission(
                            activity,
                            Manifest.permission.READ_PHONE_STATE
                        )
                    ) {
                        UserCenterProxy.getInstance()
                            .requestLogin(true, object : ILoginCallback {
                                override fun onLoginSuccessed() {
                                    changeCardView(OPENING)
                                    mvpPresenter?.openEicCard(activity)
                                }

                                override fun onLoginFailed() {
                                }
                            })
                    } else {
                        PermissionUtil.requestReadPhoneStatePermission(activity)
                        return
                    }
                    val bean = SensorsBean()
                    bean.setValue(
                        "module",
                        getString(R.string.statistics_serivce_activate_eic_card)
                    )
                    StatisticsUtil.trackEvent("storeapp_module_clk", bean)
                }
            })

        mCardContentGp = mHeadView!!.findViewById(R.id.gp_warranty_and_imei_container)
        mTvSystemMaintenance =
            mHeadView!!.findViewById(R.id.tv_warranty_card_error_state)
        mModeWarrantyCardText =
            mHeadView!!.findViewById(R.id.tv_mode_warranty_card)
        mModeWarrantyCardState =
            mHeadView!!.findViewById(R.id.tv_mode_warranty_card_state)
        mPhoneName = mHeadView!!.findViewById(R.id.tv_phone_name)
        mPeriodTitle =
            mHeadView!!.findViewById(R.id.tv_warranty_period)
        mWarrantyPeriod =
            mHeadView!!.findViewById(R.id.tv_warranty_period_date)
        mImei = mHeadView!!.findViewById(R.id.tv_phone_imei)

        mOfficialTabLayout =
            mHeadView!!.findViewById(R.id.material_tab_layout)
        mRealOfficialServiceVp = mHeadView!!.findViewById(R.id.vp_official_service)
        mOfficialServiceTouchProxyViewPage =
            mHeadView!!.findViewById(R.id.proxy_vp)
        mHeadView!!.findViewById<View?>(R.id.tv_copy)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Nothing is copied or tracked while the IMEI text is empty. The toast is
                    // skipped once the fragment is detached.
                    if (!TextUtils.isEmpty(mImei!!.text)) {
                        DeviceInfoUtil.copyToClipboard(getContext(), mImei!!.text.toString())
                        val bean = SensorsBean()
                        bean.setValue(
                            "module",
                            getString(R.string.statistics_serivce_copy_imei)
                        )
                        bean.setValue("toolid", "000")
                        StatisticsUtil.trackEvent("storeapp_module_clk", bean)
                        if (isAdded) {
                            ToastUtil.showText(getContext(), "IMEI已复制")
                        }
                    }
                }
            })
        changeCardView(DEFAULT)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getMessageCount()
        }
    }

    override fun onResume() {
        super.onResume()
        getMessageCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyRxBus()
    }

    /**
     * Only the first grant result is read. Granted fetches the card. Denied shows the phone-state
     * dialog. An empty result array, as on a cancelled request, is ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 13 || requestCode == 20) {
            if (grantResults.isNotEmpty()) {
                val state = grantResults[0]
                if (state == PackageManager.PERMISSION_GRANTED) {
                    mvpPresenter?.getEicCardInfo(activity)
                } else {
                    PermissionUtil.showPhoneStateDialog(activity)
                }
            }
        }
    }

    override fun isEmptyData(): Boolean {
        return false
    }

    private fun initContentView() {
        initHeadView()
        // initHeadView must run first, because the header is added to the adapter and the icon
        // setup uses views found inside it.
        val mRecyclerView = findViewById<View>(R.id.rv_latest_news) as RecyclerView
        messageRedDot = findViewById(R.id.own_message_red_dot)
        ivMessageView = findViewById(R.id.iv_message_view)
        // Cached icons and banners from the local entity fill the screen until network results
        // replace them.
        setOfficialServiceIcon(mLocalServiceEntity?.serviceIconsDetails)
        mLatestNewsAdapter = LatestNewsAdapterKt(mLocalServiceEntity?.banners)
        mLatestNewsAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val detail = adapter.data[position] as BannerDetails
                val isCheck = detail.isLogin
                val data = TransformUtils.parseLink(detail.link)
                val deepLink = DeepLinkInterpreter(data, if (isCheck == 1) LoginInterceptor() else null)
                deepLink.navigation(activity, null)
                val bean = SensorsBean()
                bean.setValue("module", getString(R.string.statistics_latest_news_service))
                StatisticsUtil.trackEvent("storeapp_module_clk", bean)
            }
        }
        mLatestNewsAdapter!!.addHeaderView(mHeadView)
        mLatestNewsAdapter!!.addFooterView(initFooterView())
        mRecyclerView.layoutManager = CrashCatchLinearLayoutManager(activity)
        mRecyclerView.adapter = mLatestNewsAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollHeight = ActionBarToolBarMaintainer.getScrollDistance(recyclerView)
                val deviceHeight = DisplayUtil.dip2px(ContextGetter.getContext(), 41f)
                // Collapse ratio is the scroll distance over 41dp, rounded half-up to two decimals
                // and capped at 1. This gives a title size between 23 and 15.5. Example at density
                // 3: 41dp is 123px, a 60px scroll gives 0.49, so the size is 23 - 0.49 * 7.5 =
                // 19.325.
                var f = scrollHeight.toBigDecimal().divide(deviceHeight.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP).toFloat()
                if (f > 1) {
                    f = 1f
                }
                if (f == 0f){
                    textSize = 23f
                }else{
                    textSize = 23 - f * 7.5f
                }
            }
        })

        ivMessageView!!.setOnClickListener(object :
            NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(view: View) {
                jumpToMessage()
            }
        })
    }

    private fun initFooterView(): View {
        val layoutParams =
            RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = DisplayUtil.dip2px(requireActivity(), 25f)
        layoutParams.bottomMargin = DisplayUtil.dip2px(requireActivity(), 25f)
        val noMoreDataTv = TextView(activity)
        noMoreDataTv.text = getString(R.string.store_no_more_data)
        noMoreDataTv.textSize = 12f
        noMoreDataTv.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        noMoreDataTv.layoutParams = layoutParams
        return noMoreDataTv
    }

    /**
     * Top padding clears the status bar. Bottom padding uses the tab host height from the main
     * service, or 48dp when that height is 0.
     */
    private fun initHeadView() {
        mFragmentContainer = findViewById(R.id.ll_service_fragment_container)
        mHeadView = LayoutInflater.from(activity).inflate(R.layout.service_fragment_head, null)
        mOfficialTabLayout = mHeadView!!.findViewById(R.id.material_tab_layout)
        mRealOfficialServiceVp = mHeadView!!.findViewById(R.id.vp_official_service)
        mOfficialServiceTouchProxyViewPage =
                mHeadView!!.findViewById(R.id.proxy_vp)
        val mTitle = mHeadView!!.findViewById<TextView>(R.id.tv_latest_title)
        //设置标题加粗
        val mBLod = mTitle.paint
        mBLod.isFakeBoldText = true
        // 50dp fallback when the main service supplied no toolbar height.
        if (mToolbarHeight == 0) {
            mToolbarHeight = DisplayUtil.dp2px(50f)
        }
        LogUtil.logDebugTagged(TAG, "toolbar高度:" + mToolbarHeight + "状态栏的高度: " + DisplayUtil.getStatusBarHeight(ContextGetter.getContext()))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mFragmentContainer != null) {
                mFragmentContainer!!.setPadding(
                        mFragmentContainer!!.paddingLeft,
                        DisplayUtil.getStatusBarHeight(ContextGetter.getContext()),
                        mFragmentContainer!!.paddingRight,  if(mTabHostHeight==0) DisplayUtil.dip2px(ContextGetter.getContext(),48f)else mTabHostHeight
                )
            }

        } else {
            if (mFragmentContainer != null) {
                mFragmentContainer!!.setPadding(
                        mFragmentContainer!!.paddingLeft,
                        DisplayUtil.getStatusBarHeight(ContextGetter.getContext()),
                        mFragmentContainer!!.paddingRight, if(mTabHostHeight==0) DisplayUtil.dip2px(ContextGetter.getContext(),48f)else mTabHostHeight
                )
            }
        }

        if ("R7s" == Build.DEVICE) {
            if (mFragmentContainer != null) {
                mFragmentContainer!!.setPadding(
                        mFragmentContainer!!.paddingLeft,
                        DisplayUtil.getStatusBarHeight(ContextGetter.getContext()),
                        mFragmentContainer!!.paddingRight, mFragmentContainer!!.paddingBottom
                )
            }
        }
    }

    override fun createMvpPresenter(): ServicePresenter {
        return ServicePresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRxBus()
        initData()
    }

    /**
     * If the main service is not registered, both heights stay 0 and initHeadView falls back to
     * its dp defaults. The heights are read before the network requests start.
     */
    fun initData() {
        val mainService = Router.getInstance().getService(
            IMainService::class.qualifiedName ?: ""
        ) as IMainService?
        mainService?.let {
            mToolbarHeight = it.getToolbarHeight()
            mTabHostHeight = it.getTabHostHeight()
        }
        getNetworkData()
    }

    override fun getMessageCountSuccess(typeCount: Long) {
        setMessageCountToText(typeCount)
    }

    override fun getMessageCountFailure() {
        messageRedDot?.text = "0"
        messageRedDot?.visibility = View.GONE
    }

    /**
     * Content is inflated only when cached icons exist. With no icons an error is shown only when
     * the network is unavailable; otherwise the screen waits for the network result.
     */
    override fun showLocalServiceEntity(serviceEntity: CustomerServiceEntity) {
        this.mLocalServiceEntity = serviceEntity
        if (!NullObjectUtil.isListEmpty(serviceEntity.serviceIconsDetails)) {
            addContentViewAfterGetData(R.layout.service_fragment, object : Runnable {
                override fun run() {
                    initContentView()
                }
            })
        } else {
            val simpleNetworkInfo = this.simpleNetworkInfo
            if (!simpleNetworkInfo.isAvailable) {
                setError(ConnectException())
            }
        }
    }

    /**
     * Banners with invalid links are dropped. Null stays null for setNewData. Results arriving
     * before the adapter exists are discarded.
     */
    override fun showLatestNews(bannerDetails: MutableList<BannerDetails>?) {
        if (mLatestNewsAdapter != null) {
            var ds: java.util.ArrayList<BannerDetails>? = null
            if (bannerDetails != null) {
                ds = java.util.ArrayList<BannerDetails>()
                for (d in bannerDetails) {
                    if (!TransformUtils.isInvalidLink(d.link)) {
                        ds.add(d)
                    }
                }
            }
            mLatestNewsAdapter!!.setNewData(ds)
        }
    }

    /**
     * A missing switch means the card is shown. An explicit false returns before any card view is
     * built, though the link is still stored for the card click.
     */
    override fun showEicCardInfo(eicCardInfo: EicCardInfo?) {
        if (eicCardInfo?.switch_ == null) {
            showEicCard = true
        } else {
            eicCardInfo.switch_?.let {
                showEicCard = it
            }
        }
        mEicCardLink = eicCardInfo?.link
        if (!showEicCard) {
            return
        }
        addContentViewAfterGetData(R.layout.service_fragment, object : Runnable {
            override fun run() {
                initContentView()
            }
        })

        initWarrantyCardView()
        // Only the first detail entry is used. Its texts are filled before the state change so the
        // content group becomes visible already populated.
        if (!NullObjectUtil.isListEmpty(eicCardInfo?.details)) {
            setWarrantyCardInfo(eicCardInfo!!.details[0])
            if (eicCardInfo.details[0].expired!!) {
                changeCardView(EXPIRED)
            } else {
                changeCardView(IN_EFFECT)
            }
        } else {
            changeCardView(DEFAULT)
        }
    }

    override fun showOnlineService(icons: MutableList<IconDetails>?) {
        mOnlineServiceIcons = icons
        setOnlineService2Adapter()
    }

    override fun eicCardServerException() {
        changeCardView(SYSTEM_MAINTENANCE)
    }

    /**
     * Success refetches card info to learn the real state. Failure returns the card to DEFAULT and
     * reports the server's description as an exception event.
     */
    override fun openEicCardSuccess(isSuccess: Boolean, desc: String) {
        if (isSuccess) {
            mvpPresenter?.getEicCardInfo(activity)
        } else {
            changeCardView(DEFAULT)
            val bean = SensorsBean()
            bean.setValue("exception_type", "商城")
            bean.setValue("module_title", "服务频道")
            bean.setValue("toolid", "000000")
            bean.setValue("module", "激活保修卡")
            bean.setValue("fail_reason", desc)
            StatisticsUtil.trackEvent("ExceptionMonitoring", bean)
        }
    }

    override fun showOfficialServiceIcons(icons: MutableList<ServiceIconsDetail>?) {
        if (!NullObjectUtil.isListEmpty(icons)) {
            addContentViewAfterGetData(R.layout.service_fragment, object : Runnable {
                override fun run() {
                    initContentView()
                }
            })
            setOfficialServiceIcon(icons)
        }
    }

    /**
     * Order matters here. The ViewPager2 adapter must exist before setOnlineService2Adapter, which
     * only updates an existing OfficialViewPage2Adapter. The proxy page must hold the real
     * ViewPager2 before the tab layout is bound to it. Null icons leave the section untouched.
     */
    private fun setOfficialServiceIcon(icons: MutableList<ServiceIconsDetail>?) {
        icons ?: return
        mOfficialTabLayout?.apply {
            // 切换tab选中状态回调
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                // Selected tab text is bold, 15sp and in the indicator color. onTabUnselected
                // restores normal weight, 12sp and the unselected color, so both callbacks must
                // change together.
                override fun onTabSelected(tab: TabLayout.Tab) {
                   mOfficialTabLayout?.let {
                       var selectedIndex = it.selectedTabPosition
                       val currentIndex = it.selectedTabPosition
                       // 仅当ViewPager2当前页与选中tab不一致时切换
                       if(mRealOfficialServiceVp ==null || mRealOfficialServiceVp!!.currentItem != selectedIndex){
                           mRealOfficialServiceVp?.setCurrentItem(selectedIndex,true)
                       }
                   }
                    tab.customView?.let {
                        var textView = it.findViewById<TextView>(R.id.text1)
                        textView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                    tab.customView?.let {
                        var textView = it.findViewById<TextView>(R.id.text1)
                        textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    }
                    tab.customView?.let {
                        var textView = it.findViewById<TextView>(R.id.text1)
                        textView?.setTextColor(this@ServiceFragmentKt.resources.getColor(R.color.service_official_indicator_text_color))
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.let {
                        var textView = it.findViewById<TextView>(R.id.text1)
                        textView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    tab.customView?.let {
                        var textView = it.findViewById<TextView>(R.id.text1)
                        textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }
                    tab.customView?.let {
                        var textView = it.findViewById<TextView>(R.id.text1)
                        textView?.setTextColor(this@ServiceFragmentKt.resources.getColor(R.color.service_tab_text_unselected_color))
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }

        mRealOfficialServiceVp?.apply {
            this.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }

        mRealOfficialServiceVp?.apply {
            adapter = OfficialViewPage2Adapter(icons)
        }

        setOnlineService2Adapter()

        mRealOfficialServiceVp?.requestLayout()

        mOfficialServiceTouchProxyViewPage?.setViewPager2(mRealOfficialServiceVp)

        mOfficialServiceTouchProxyViewPage?.setData(icons)

        // The tab layout is bound to the proxy page rather than the ViewPager2, because
        // setupWithViewPager takes a ViewPager. Tab selections reach the ViewPager2 through the
        // listener above.
        mOfficialTabLayout?.let {
            // ViewPager和TabLayout关联起来
            it.setupWithViewPager(mOfficialServiceTouchProxyViewPage)
        }

        mOfficialTabLayout?.let {
            it.setDatas(icons)
        }
    }

    private fun setSelectedIndicatorColor(icons: List<ServiceIconsDetail>, it: Int) {

    }

    /**
     * Online icons and the official adapter can arrive in either order. showOnlineService and
     * setOfficialServiceIcon both call this, so whichever comes last applies the icons.
     */
    private fun setOnlineService2Adapter() {
        if (mOnlineServiceIcons != null && mRealOfficialServiceVp != null) {
            if (mRealOfficialServiceVp!!.adapter != null && mRealOfficialServiceVp?.adapter is OfficialViewPage2Adapter) {
                (mRealOfficialServiceVp!!.adapter as OfficialViewPage2Adapter).setOnLineServiceIcons(mOnlineServiceIcons!!)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Background by state: DEFAULT uses the default image, IN_EFFECT and SYSTEM_MAINTENANCE use
     * the effect image, EXPIRED uses the expired image. OPENING falls back to the default image.
     */
    private fun setWarrantyCardEnable(isEnable: Boolean, warrantyStatus: Int) {
        var warrantyLogoBg = R.drawable.service_warranty_bg_default
        if (DEFAULT == warrantyStatus) {
            warrantyLogoBg = R.drawable.service_warranty_bg_default
        } else if (IN_EFFECT == warrantyStatus || warrantyStatus == SYSTEM_MAINTENANCE) {
            warrantyLogoBg = R.drawable.service_warranty_bg_effect
        } else if (warrantyStatus == EXPIRED) {
            warrantyLogoBg = R.drawable.service_warranty_bg_expired
        }
        if (mWarrantyCard != null) {
            ImageLoader.load(requireContext(), warrantyLogoBg).scaleType(ImageView.ScaleType.CENTER_CROP).roundCorner(
                DisplayUtil.dp2px(12f)).into(mWarrantyCard!!)
        }
    }

    private fun setWarrantyCardInfo(eicCardDetails: EicCardDetails) {
        // Model names of 14 or more characters drop to 20f so they fit.
        if (eicCardDetails.custModel.length >= 14) {
            mPhoneName!!.textSize = 20f
        }
        mPhoneName!!.text = eicCardDetails.custModel
        // With extended warranty the end date moves into the title and the second line shows the
        // extra days. For example, 180 gives "(含延保180天)".
        if (eicCardDetails.extendWarrantyDay > 0) {
            mPeriodTitle!!.text = "保修期至  " + eicCardDetails.warrantyEndTime
            mWarrantyPeriod!!.text = "(含延保" + eicCardDetails.extendWarrantyDay + "天)"
        } else {
            mPeriodTitle!!.text = "保修期至"
            mWarrantyPeriod!!.text = eicCardDetails.warrantyEndTime
        }
        mImei!!.text = eicCardDetails.imei
        StatisticsUtil.setWarrantyPeriod(
            eicCardDetails.warrantyStartTime,
            eicCardDetails.warrantyEndTime
        )
    }

    /**
     * The network check comes first, and its toast is skipped once detached. The message center
     * opens only after login and while an activity is still attached.
     */
    private fun jumpToMessage() {
        if (!DeviceInfoUtil.isNetworkAvailable(ContextGetter.getContext())) {
            if (isAdded) {
                ToastUtil.show(activity, R.string.base_no_network)
            }
            return
        }
        UserCenterProxy.getInstance().requestLogin(true, object : ILoginCallback {
            override fun onLoginSuccessed() {
                if (activity != null) {
                    StatisticsUtil.trackMessageClick(11, 2, mUnredMsgNum)
                    ActivityStartUtil.openMessageCenter(activity, "服务频道")
                }
            }

            override fun onLoginFailed() {}
        })
    }

    override fun onFailure(e: Throwable?) {
        setError(e)
    }

    /**
     * Warranty card states used by changeCardView and setWarrantyCardEnable. IN_EFFECT and EXPIRED
     * both share the content layout.
     */
    companion object {
        private const val DEFAULT = 0//默认状态,其实就是没有激活保修卡
        const val OPENING = 1//正在激活
        private const val IN_EFFECT = 2//已经激活,且保修卡在生效之内. 是已激活的一种. 另一种是保修过期
        private const val SYSTEM_MAINTENANCE = 3//保修卡接口异常时使用
        private const val EXPIRED = 4//保修过期
        private const val GONE = 5//不显示保修卡
        private const val TIME_INTERVAL: Long = 1000
    }
}
