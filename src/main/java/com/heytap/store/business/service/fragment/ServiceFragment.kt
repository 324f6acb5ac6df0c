package com.heytap.store.business.service.fragment

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.base.core.view.MessageViewCallback
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.service.R
import com.heytap.store.business.service.adapter.ServiceListAdapter
import com.heytap.store.business.service.const_.EicCardErrCode
import com.heytap.store.business.service.data.protobuf.BannerDetails
import com.heytap.store.business.service.databinding.PfServiceFragmentLayoutBinding
import com.heytap.store.business.service.utils.DataReortUtil
import com.heytap.store.business.service.utils.RouterUtil
import com.heytap.store.business.service.utils.ServiceUtils
import com.heytap.store.business.service.viewmodel.ServiceViewModel
import com.heytap.store.business.service.widget.OfficialServiceView
import com.heytap.store.business.service.widget.OnWarrantyCardViewCallback
import com.heytap.store.business.service.widget.WarrantyCardView
import com.heytap.store.message.service.IMessageService
import com.heytap.store.message.service.MessageStrategy
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ServiceFragment : StoreBaseFragment<ServiceViewModel, PfServiceFragmentLayoutBinding>() {

    companion object {
        fun newInstance(): ServiceFragment {
            return ServiceFragment()
        }
    }

    private lateinit var warrantyCardView: WarrantyCardView

    private lateinit var mHeadView: View

    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: ServiceListAdapter

    private lateinit var officialServiceView: OfficialServiceView

    private lateinit var tvLatestTitle: TextView

    private var rxBusObservable: Observable<RxBus.Event>? = null

    private var disposable: Disposable? = null

    private var footerAdded = false

    /**
     * 是否加载成功
     */
    private var contentShown = false

    override fun createViewModel(): ServiceViewModel {
        return ServiceViewModel()
    }

    override val layoutId: Int
        get() = R.layout.pf_service_fragment_layout

    override val needLoadingView: Boolean
        get() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * contentShown is never reset, so once banners loaded, a later failed reload keeps the old
     * content.
     */
    override fun showContentView() {
        super.showContentView()
        contentShown = true
    }

    override fun showNetWorkErrorView() {
        if (contentShown) {
            // 内容已显示过, 不再切换到网络错误页
            return
        }
        super.showNetWorkErrorView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        stateBgColor = ContextCompat.getColor(requireContext(), com.heytap.store.base.core.R.color.oui_color_bg_white);
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun reload() {
        refreshData()
    }

    private fun initListHeader() {
        mHeadView = View.inflate(context, R.layout.pf_service_header_layout, null)
        tvLatestTitle = mHeadView.findViewById(R.id.tv_latest_title)
        officialServiceView = mHeadView.findViewById(R.id.official_service_view)
        warrantyCardView = mHeadView.findViewById(R.id.warranty_card_view)
        warrantyCardView.callback = object : OnWarrantyCardViewCallback {

            override fun onClick(viewId: Int) {
                if (viewId == R.id.tv_activation_card_btn) {
                    // Below Android Q the activation needs READ_PHONE_STATE; without it the click
                    // only asks for the permission and stops, and the grant is handled in
                    // onRequestPermissionsResult.
                    if (!(DeviceInfoUtil.hasQ()) && !PermissionUtil.checkPermission(
                            requireActivity(),
                            Manifest.permission.READ_PHONE_STATE
                        )
                    ) {
                        PermissionUtil.checkAndRequestReadPhoneState(requireActivity())
                        return
                    }
                    HTAliasRouter.getInstance().navigation(IStoreUserService::class.java)
                        ?.loginIfNeeded(true, object : LoginCallBack {
                        override fun loginSuccess(account: AccountInfo) {
                            viewModel.openEicCard()
                            // Shows the card as in effect right away, before the open request
                            // answers; the "/imei/v1/eicCard/open" result later reloads the card
                            // or resets it to STATE_DEFAULT.
                            warrantyCardView.bindInfo(null, WarrantyCardView.STATE_IN_EFFECT)
                        }

                        override fun loginFailed() {

                        }

                    })

                    // Outside the login callbacks, so this is reported on every click that passes
                    // the permission check, whatever the login outcome.
                    DataReortUtil.reportActivateEicCard()
                }
            }


        }
    }

    private fun initListAdapter() {
        adapter = ServiceListAdapter()
        adapter.addHeaderView(mHeadView)
        // binding!! holds here because this runs from onViewCreated, after the view is created.
        recyclerView = binding!!.recyclerView
        recyclerView.adapter = adapter;
        // With no context the list gets no layout manager and shows no rows.
        context?.let {
            recyclerView.layoutManager = CrashCatchLinearLayoutManager(it)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val banner: BannerDetails = adapter.data[position] as BannerDetails
            // A null isLogin counts as no login needed; only the value 1 requires it.
            val isLogin = banner.isLogin != null && banner.isLogin == 1
            RouterUtil.navigate(view.context, banner.link, isLogin)
            DataReortUtil.reportLatestNews(banner.title)
        }
    }

    /**
     * Kotlin's lazy keeps its first result, including null, so if the router has no message
     * service at first access, every later call also gets null.
     */
    private val messageServiceLazy = lazy {
        HTAliasRouter.getInstance().navigation(IMessageService::class.java)
    }

    private fun getMessageService(): IMessageService? {
        return messageServiceLazy.value
    }

    private fun refreshMessages(strategy: MessageStrategy, forceRefresh: Boolean = false) {
        // 刷新消息中心小红点
        val messageService = getMessageService()
        messageService?.refreshUnreadCount(forceRefresh, strategy)
    }

    /**
     * Order matters: the header views must exist before the adapter adds the header, and observers
     * must be registered before refreshData so the first results reach them.
     */
    private fun initData() {
        initView()
        initListHeader()
        initListAdapter()
        initRxBus();
        observeResult()
        observeCommonResult()
        refreshData()
    }

    private fun initRxBus() {
        unregisterRxBus()
        rxBusObservable = RxBus.get().register(RxBus.Event::class.java);
        rxBusObservable!!.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<RxBus.Event> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so unregisterRxBus can dispose the subscription; the events themselves
                    // are ignored.
                    disposable = d;
                }

                override fun onNext(event: RxBus.Event) {

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            });
    }

    private fun initView() {
        binding?.messageCountView?.setCallback(object : MessageViewCallback {
            override fun onClick(count: Long) {
                HTAliasRouter.getInstance().navigation(IStoreUserService::class.java)
                    ?.loginIfNeeded(true, object : LoginCallBack {
                        override fun loginSuccess(account: AccountInfo) {
                            DataReortUtil.reportMessageCenter()
                            ActivityStartUtil.startMessageActivity(
                                context as? Activity, "服务频道"
                            )
                        }

                        override fun loginFailed() {

                        }

                    })
            }
        })

        binding?.root?.let {
            it.setPadding(
                it.paddingLeft,
                DisplayUtil.getStatusBarHeight(ContextGetterUtils.getApplication()),
                it.paddingRight,
                it.paddingBottom
            )
        }

        if (Build.DEVICE == "R7s") {
            binding?.root?.let {
                it.setPadding(
                    it.paddingLeft,
                    DisplayUtil.getStatusBarHeight(ContextGetterUtils.getApplication()),
                    it.paddingRight,
                    it.paddingBottom
                )
            }
        }
    }

    private var messageCountObserver: Observer<Long>? = null

    private fun subscribeMessageCount() {
        // Kept in a field so onDestroy can remove it from the service's LiveData.
        messageCountObserver = Observer { count ->
            binding?.messageCountView?.setData(count);
            // toInt keeps only the low 32 bits, so a count above Int.MAX_VALUE is reported
            // wrongly.
            DataReortUtil.reportBubbleCount(count.toInt())
        }
        getMessageService()?.getMessageCountLiveData()?.observe(viewLifecycleOwner, messageCountObserver!!)
    }

    private fun observeResult() {
        subscribeMessageCount();
        // Called after subscribeMessageCount so the refreshed count reaches the observer;
        // forceRefresh false lets the strategy decide whether to refetch.
        refreshMessages(MessageStrategy.MEDIUM_FREQUENCY, false);
        viewModel.eicCardInfo.observe(viewLifecycleOwner) {
            warrantyCardView.bindInfo(it)
        }

        viewModel.serviceIconsDetails.observe(viewLifecycleOwner) {
            officialServiceView.setData(it?.toMutableList())
        }

        viewModel.iconDetails.observe(viewLifecycleOwner) {
            officialServiceView.setOnLineServiceIcons(it?.toMutableList());
        }

        // Every banner delivery replaces the list, but the footer is added only on the first one.
        viewModel.banners.observe(viewLifecycleOwner) {
            tvLatestTitle.visibility = View.VISIBLE
            adapter?.setNewData(it)
            addNoMoreFooter()
        }
    }

    private fun observeCommonResult() {
        viewModel.infoResult.observe(viewLifecycleOwner) {
            warrantyCardView.bindInfo(null, WarrantyCardView.STATE_LOADING);
        }
        viewModel.comResult.observe(viewLifecycleOwner) {
            it ?: return@observe
            when (it.key) {
                "/configs/v1/banners/010408" -> {
                    if (it.code == 200) {
                        showContentView();
                    } else {
                        showNetWorkErrorView();
                    }
                }
                "/imei/v1/eicCard/open" -> {
                    // The card-disabled code still reloads the card info, but its message is
                    // toasted as well.
                    if (it.code == 200 || it.code == EicCardErrCode.cardDisabled) {
                        viewModel.loadEicCardInfo();
                        if (it.code == EicCardErrCode.cardDisabled) {
                            ToastUtil.show(ContextGetterUtils.getApplication(), it.errorMessage ?: "error");
                        }
                    } else {
                        ToastUtil.show(ContextGetterUtils.getApplication(), it.errorMessage ?: "error");
                        warrantyCardView.bindInfo(null, WarrantyCardView.STATE_DEFAULT);
                        DataReortUtil.reportException(it.errorMessage ?: "error")
                    }
                }
            }
        }
    }

    private fun refreshData() {
        viewModel.loadIcons()
        viewModel.loadServiceIcons();
        viewModel.loadBanners();
        loadEicCardInfo()
    }


    private fun loadEicCardInfo() {
        if (DisplayUtil.isPad()) {
            return
        }
        // Pads, non-OPPO brands and blacklisted models never load the card and get no bindInfo
        // call here, so the card keeps its current state.
        if (DeviceInfoUtil.isOPPOBrand() && !ServiceUtils.isModelBlacklisted) {
            // From Q on no phone-state permission is checked; below Q a missing permission shows
            // STATE_DEFAULT instead of loading.
            if (DeviceInfoUtil.hasQ()) {
                viewModel.loadEicCardInfo()
            } else {
                if (PermissionUtil.checkPermission(
                        requireActivity(),
                        Manifest.permission.READ_PHONE_STATE
                    )
                ) {
                    viewModel.loadEicCardInfo()
                } else {
                    warrantyCardView.bindInfo(null, WarrantyCardView.STATE_DEFAULT)
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterRxBus();
        messageCountObserver?.let { getMessageService()?.getMessageCountLiveData()?.removeObserver(it) }
    }

    /*
     * 页面重新显示时, 按中频策略刷新一次消息小红点
     * */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshMessages(MessageStrategy.MEDIUM_FREQUENCY, false)
        }
    }


    private fun unregisterRxBus() {
        // Nulling both fields makes a second call a no-op.
        if (null != rxBusObservable) {
            RxBus.get().unregister(
                RxBus.Event::class.java,
                rxBusObservable!!
            )
            rxBusObservable = null
        }
        if (null != disposable) {
            disposable?.dispose()
        }
        disposable = null
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 13 || requestCode == 20) {
            // An empty result, as when the request is interrupted, does nothing.
            if (grantResults.isNotEmpty()) {
                // Only the first result is read, since the request is about the single phone-state
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.loadEicCardInfo()
                } else {
                    PermissionUtil.showPhoneState(requireActivity())
                }
            }
        }
    }


    private fun addNoMoreFooter() {
        // Without this guard each banner update would add another "no more" footer.
        if (footerAdded) return //no add again
        footerAdded = true
        adapter?.addFooterView(View.inflate(context, R.layout.widget_rv_no_more_data, null))
    }
}
