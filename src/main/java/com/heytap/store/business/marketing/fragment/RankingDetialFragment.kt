/*
 * Shows one ranking's goods list in a RecyclerView under a title bar that starts transparent and
 * fades in as the list scrolls. onViewCreated subscribes to RxBus share results, reads rankId and
 * jumpUrl from the arguments, wires the views, then asks the activity-scoped view model to load.
 * The view model's loadStatus LiveData, observed from createViewModel, switches between the empty,
 * error and content views. On success, topInfo and rankGoodsList are pushed into the adapter. Item
 * clicks and exposures, and each successful bind, are sent as tracking events. ignoreNextReload
 * and loaded decide when a reload request actually reaches the network.
 */
package com.heytap.store.business.marketing.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.adapter.ranking.RankDetailAdapter
import com.heytap.store.business.marketing.adapter.ranking.RankDetailHeader
import com.heytap.store.business.marketing.adapter.ranking.RankDetailItemDecoration
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingGoodsDetail
import com.heytap.store.business.marketing.bean.ranking.LoadStatusInfo
import com.heytap.store.business.marketing.databinding.PfMarketingRankingDetailFragmentBinding
import com.heytap.store.business.marketing.exposure.RankingExposureJson
import com.heytap.store.business.marketing.listener.IRankingDetialCallback
import com.heytap.store.business.marketing.util.trackSensorsEvent
import com.heytap.store.business.marketing.util.applyForceDark
import com.heytap.store.business.marketing.util.showShareDialog
import com.heytap.store.business.marketing.util.buildShareParams
import com.heytap.store.business.marketing.util.showRuleDialog
import com.heytap.store.business.marketing.util.navigate
import com.heytap.store.business.marketing.viewmodel.RankingDetialViewModel
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.share.bean.ShareResultBean
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.store.util.RankingStatisticsUrlUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class RankingDetialFragment : StoreBaseFragment<RankingDetialViewModel, PfMarketingRankingDetailFragmentBinding>() {

    override val needLoadingView: Boolean = true

    companion object {
        const val RANK_ID_KEY = "rankId"
        const val JUMP_URL_KEY = "jumpUrl"

        @JvmStatic
        fun newInstance(rankId: String?, jumpUrl: String?): RankingDetialFragment {
            val fragment = RankingDetialFragment()
            val bundle = Bundle()
            bundle.putString(RANK_ID_KEY, rankId)
            bundle.putString(JUMP_URL_KEY, jumpUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    /** 榜单id */
    private var rankId: Long = 0
    /** 榜单对应的链接 */
    private var jumpUrl: String = ""

    /** 状态栏高度 */
    private val statusBarHeight by lazy {
        DeviceUtils.getStatusBarHeight()
    }

    /** 标题栏高度 */
    private val appBarHeight by lazy {
        // Full height of the status bar plus the title row, e.g. 72px + 54dp at density 3 (162px)
        // = 234px; passed to the list header and subtracted in the title fade calculation.
        statusBarHeight + SizeUtils.dp2px(54F)
    }

    private val scroolTopThreshold by lazy {
        DeviceUtils.getScreenHeight()
    }
    private val adapter by lazy {
        RankDetailAdapter()
    }
    /**
     * Starts true, so the first onReload call is swallowed. loadData clears it when it shows the
     * network error before anything has loaded, so the user's next reload goes through.
     */
    private var ignoreNextReload = true

    /**
     * Set once a request has been sent while online; after that, an offline loadData leaves the
     * current content on screen instead of showing the network error view.
     */
    private var loaded = false

    private val pageTitle = "原生活动页-榜单详情"

    /**
     * The RxBus stream and its Disposable are kept so releaseRxBus can dispose and unregister them
     * in onDestroyView.
     */
    var eventObservable: Observable<RxBus.Event>? = null

    var disposable: Disposable? = null

    /**
     * parseArguments must run before loadData, which sends rankId. initViews must also run first
     * so the title and list views are configured before any status arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRxBus()
        parseArguments()
        initViews()
        loadData()
    }

    private fun initRxBus() {
        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
                // Captured here because subscribe on a raw Observer returns nothing; releaseRxBus
                // depends on this field.
                this@RankingDetialFragment.disposable = d
            }

            override fun onNext(event: RxBus.Event) {
                // Only events tagged "share" that carry a ShareResultBean are handled; every other
                // event is ignored.
                if ("share" == event.tag) {
                    (event.o as? ShareResultBean)?.let{
                        // The toast appears only for platform 1 with result 0; any other
                        // combination is silent.
                        if (it.platform == 1 && it.result == 0) {
                            //分享成功
                            ToastUtil.show(this@RankingDetialFragment.activity, R.string.errcode_success)
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })

    }
    private fun parseArguments() {
        val bundle = arguments
        bundle?.let {
            // toLong throws on text such as "abc", which the catch maps to 0; a missing key also
            // gives 0.
            this.rankId = try {
                it.getString(RANK_ID_KEY)?.toLong() ?: 0L
            } catch (ex: Exception) {
                0L
            }
            this.jumpUrl = it.getString(JUMP_URL_KEY) ?: ""
        }
    }

    override val layoutId: Int
        get() = R.layout.pf_marketing_ranking_detail_fragment

    override fun createViewModel(): RankingDetialViewModel {
        // The view model is shared with the host activity. The observer is attached here because
        // this is where the instance first exists, and it is bound to the fragment's lifecycle,
        // not the view's.
        val viewModel = getActivityScopeViewModel(RankingDetialViewModel::class.java)
        observeLoadStatus(viewModel)
        return viewModel
    }

    private fun observeLoadStatus(viewModel: RankingDetialViewModel) {
        viewModel.loadStatus.observe(this) { loadStatus ->
            handleLoadStatus(loadStatus)
        }
    }

    private fun handleLoadStatus(loadStatus: LoadStatusInfo) {
        // Status 1 shows the empty view. Status 2 shows the network error view when offline and
        // the generic error view otherwise. Status 3 shows content. Any other value changes
        // nothing.
        when (loadStatus.status) {
            1 -> {
                showEmptyView()
            }
            2 -> {
                if (!NetworkUtils.isConnected(requireActivity())) {
                    showNetWorkErrorView()
                } else {
                    showErrorView()
                }
            }
            3 -> {
                (activity as? IRankingDetialCallback)?.onRankingDetailUpdate()
                showFragmentContentView()
                bindData()
            }
        }
    }

    private fun initRecyclerView() {
        binding?.rankRecycleView?.apply {
            addOnScrollListener(ExposureScrollListener())
            layoutManager = CrashCatchLinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            adapter = this@RankingDetialFragment.adapter
            // A click first records the tracking event and then opens the product URL built from
            // the item's goodsSkuId.
            this@RankingDetialFragment.adapter.setOnItemClickListener { rankGoodsDetail, position ->
                trackGoodsClick(rankGoodsDetail, position)
                navigate(requireActivity(), RankingStatisticsUrlUtil.getProductUrl(rankGoodsDetail.goodsSkuId))
            }
            this@RankingDetialFragment.adapter.setOnItemExposureListener { view, rankGoodsDetail, position ->
                trackGoodsExposure(view, rankGoodsDetail, position)
            }

            addItemDecoration(RankDetailItemDecoration())

            // On every scroll step, the title bar opacity and the back-to-top button are
            // recalculated from the current position.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateTitleAlphaOnScroll()
                    updateBackButtonVisibility(dy)
                }
            })
        }
    }

    private fun initTitleBar() {
        binding?.apply {
            // The title row itself stays transparent; the visible background comes from toolBarBg,
            // whose alpha setTitleAlpha changes.
            titleLayout.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),R.color.pf_marketing_store_base_transparent
                )
            )
            // Existing FrameLayout params are reused; otherwise new full-width, wrap-content
            // params are made. The top margin moves the title row below the status bar.
            val layoutParams = titleLayout.rootLayout.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = statusBarHeight
            titleLayout.rootLayout.layoutParams = layoutParams
            titleLayout.rootLayout.viewTreeObserver?.addOnGlobalLayoutListener {
                val toolBarParams = toolBarBg.layoutParams
                // The background spans the status bar plus the measured title row, e.g. 72 + 162 =
                // 234px.
                val barHeight = statusBarHeight + titleLayout.rootLayout.measuredHeight
                // Only on a change: setting the params lays the page out again, which calls this
                // listener again (an endless layout loop otherwise).
                if (toolBarParams != null && toolBarParams.height != barHeight) {
                    toolBarParams.height = barHeight
                    toolBarBg.layoutParams = toolBarParams
                }
            }

        }
    }

    /**
     * 初始化View
     */
    private fun initViews() {
        initTitleBar()
        initRecyclerView()
        bindClickListeners()
        // Turns off force dark on the bar views and sets the status bar to non-dark mode; the
        // argument is not read.
        updateStatusBarStyle(false)
    }

    override fun onReload() {
        super.onReload()
        // The first onReload call is consumed only to clear the flag; every later call loads.
        if (ignoreNextReload) {
            ignoreNextReload = false
            return
        }
        loadData()
    }
    override fun reload() {
        // Unlike onReload, this path always loads.
        super.reload()
        loadData()
    }

    private fun loadData() {
        // Online: show loading, request, mark as loaded. Offline before the first load: show the
        // network error and allow the next onReload. Offline after a load: nothing happens.
        if (NetworkUtils.isConnected(requireActivity())) {
            showLoadingView()
            viewModel.loadRankingDetail(rankId)
            loaded = true
        } else if (!loaded) {
            showNetWorkErrorView()
            ignoreNextReload = false
        }
    }

    private fun bindClickListeners() {
        binding?.apply {
            // All three title icons are made visible here; bindData later hides titleIcon again
            // when there is no rule document.
            backTopButton.setOnClickListener(::onScrollTopClick)
            titleLayout.backIcon.apply {
                visibility = View.VISIBLE
                setOnClickListener(::onBackClick)
            }
            titleLayout.shareIcon.apply {
                visibility = View.VISIBLE
                setOnClickListener(::onShareClick)
            }
            titleLayout.titleIcon.apply {
                visibility = View.VISIBLE
                setOnClickListener(::onRuleClick)
            }
        }
    }

    private fun onBackClick(view: View) {
        activity?.finish()
    }

    private var shareModel: ShareModel? = null
    private fun onShareClick(view: View) {
        val liveDataEvent = viewModel.topInfo
        // Sharing does nothing until the ranking header info has arrived.
        if (liveDataEvent?.value == null) {
            return
        }
        // One ShareModel is created on first use and reused; onActivityResult forwards results to
        // it.
        if (shareModel == null) {
            shareModel = ShareModel(requireActivity())
        }
        // A missing link or title becomes an empty string. The title is passed twice, and the last
        // argument embeds the rank id, e.g. rankId 42 gives
        // "pagesA/ranking/detail/index?rankId=42".
        shareModel!!.showShareDialog(
            requireActivity(),
            buildShareParams(
                liveDataEvent.value?.shareLink ?: "",
                "1,2,4,5,6,7,8",
                liveDataEvent.value?.title ?: "",
                liveDataEvent.value?.title ?: "",
                "https://static.example/archives/202104/202104230704146082b00216029.png",
                true,
                "pagesA/ranking/detail/index?rankId=${rankId}"
            )
        )
    }

    private fun onRuleClick(view: View) {
        // The dialog opens even with no rule text, receiving an empty string.
        showRuleDialog(requireActivity(), viewModel.topInfo.value?.document ?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        shareModel?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The network listener is active only between onAttach and onDetach.
        NetworkUtils.registerNetworkStatusChangedListener(networkObserver)
    }

    override fun onDetach() {
        super.onDetach()
        NetworkUtils.unregisterNetworkStatusChangedListener(networkObserver)
    }

    /**
     * 点击到顶部
     */
    private fun onScrollTopClick(view: View) {
        scrollToTop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseRxBus()
    }

    private fun releaseRxBus() {
        // Dispose runs only when not already disposed, then the stream is unregistered; both
        // fields are cleared even when nothing was registered.
        eventObservable?.let {
            disposable?.let { disposable ->
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }
            }
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
        disposable = null
        eventObservable = null
    }

    private fun bindData() {
        // 标题
        binding?.titleLayout?.apply {
            // 标题icon  规则弹框
            titleIcon.apply {
                // The rule icon is hidden when the rule document is null or empty.
                visibility = if (viewModel.topInfo.value?.document.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            titleText.text = viewModel.topInfo.value?.title ?: ""
        }

        // The header receives appBarHeight, background image and title alongside the goods list.
        // Every status-3 emission rebinds and logs another page view.
        adapter.setAndRefresh(
            viewModel.rankGoodsList, RankDetailHeader(
                appBarHeight,
                viewModel.topInfo.value?.bgImg,
                viewModel.topInfo.value?.title))
        trackPageView()
    }

    /**
     * 滑动下按钮跟滑动距离
     */
    private fun updateBackButtonVisibility(scrollY: Int) {
        (binding?.rankRecycleView?.layoutManager as? CrashCatchLinearLayoutManager)?.let {
            val findFirstVisibleItemPosition = it.findFirstVisibleItemPosition()
            // Scrolling up (dy < 0) shows the button only once the first visible position exceeds
            // 1. Scrolling down, or dy 0, shows it whenever position 0 is off the top. E.g. first
            // visible 1: up hides it, down shows it.
            if (scrollY < 0) {
                binding?.backTopButton?.visibility = if (findFirstVisibleItemPosition > 1) View.VISIBLE else View.GONE
            } else {
                binding?.backTopButton?.visibility = if (findFirstVisibleItemPosition == 0) View.GONE else View.VISIBLE
            }
        }
    }

    private fun updateStatusBarStyle(isAllowed: Boolean) {
        applyForceDark(false, binding?.toolBarBg, binding?.titleLayout?.rootLayout)
        SystemUiHelper.setStatusBarDarkMode(false, requireActivity())
    }

    /**
     * 滑动更新透明度
     */
    private fun updateTitleAlphaOnScroll() {
        binding?.rankRecycleView?.let { recyclerView ->
            val itemView = (recyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(0)
            val scrollY = recyclerView.computeVerticalScrollOffset()
            val alpha = when {
                scrollY == 0 -> 0.0f // 滑到顶部
                itemView != null -> {
                    // Fade distance, e.g. header 900px − 162px − 234px = 504px; an offset of 252px
                    // gives alpha 0.5.
                    val headHeight = itemView.measuredHeight - SizeUtils.dp2px(54F) - appBarHeight
                    if (scrollY <= headHeight) {
                        // 滑动距离小于头部高度，淡出标题栏
                        (scrollY).toFloat() / headHeight
                    } else {
                        // 滑动距离大于头部高度，显示标题栏
                        1f
                    }
                }
                else -> {
                    1f
                }
            }
            // 1f maps to 255 and values in 0..1 scale to 0..255, e.g. 0.5 → 127; any other value,
            // such as NaN, sets 0.
            when (alpha) {
                1f -> {
                    setTitleAlpha(255)
                }
                in 0.0f..1.0f -> {
                    setTitleAlpha((alpha * 255).toInt())
                }
                else -> {
                    setTitleAlpha(0)
                }
            }
        }
    }

    private fun setTitleAlpha(alpha: Int) {
        // The title text shows only at full opacity; any partial alpha keeps it hidden.
        setTitleVisible(alpha == 255)
        // Converts back to a 0..1 view alpha, e.g. 127 → about 0.5.
        binding?.toolBarBg?.alpha = alpha / 255f
    }

    /**
     * 滑动到顶部
     */
    private fun scrollToTop() {
        binding?.rankRecycleView?.scrollToPosition(0)
    }

    /**
     * 滑动隐藏或者显示标题
     */
    private fun setTitleVisible(isShowTitle: Boolean) {
        binding?.apply {
            // moreIcon and titleText are swapped only when the state changes. INVISIBLE keeps
            // their layout space, so the row does not shift.
            if (titleLayout.titleText.visibility != View.VISIBLE && isShowTitle) {
                titleLayout.moreIcon.visibility = View.INVISIBLE
                titleLayout.titleText.visibility = View.VISIBLE
            } else if (titleLayout.titleText.visibility == View.VISIBLE && !isShowTitle) {
                titleLayout.moreIcon.visibility = View.VISIBLE
                titleLayout.titleText.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 商品点击
     */
    private fun trackGoodsClick(rankGoodsDetail: RankingGoodsDetail, position: Int) {
        val sensorsBean = SensorsBean()
        // The module value joins the page label and the ranking title; an empty title leaves just
        // the label and dash.
        sensorsBean.setValue("module", "$pageTitle-${viewModel.topInfo.value?.title ?: ""}")
        sensorsBean.setValue("item_id", "")
        sensorsBean.setValue("item_type", "others")
        sensorsBean.setValue("is_recommendation", "false")
        sensorsBean.setValue("toolid", "0000")
        // The position is the one the adapter passed to the click listener.
        sensorsBean.setValue("adPosition", position)
        sensorsBean.setValue("adId", rankGoodsDetail.goodsSkuId.toLong())
        sensorsBean.setValue("adName", rankGoodsDetail.goodsSpuName)
        trackSensorsEvent(sensorsBean, "storeapp_ad_clk")
    }

    /**
     * 商品曝光
     */
    private fun trackGoodsExposure(view: View, rankGoodsDetail: RankingGoodsDetail?, position: Int) {
        val params = RankingExposureJson().apply {
            trackGoodsModel = "$pageTitle-${viewModel.topInfo.value?.title ?: ""}"
            trackGoodsModelId = ""
            trackGoodsTool = "00000"
            trackGoodsIsRecommendation = 0
            trackGoodsHasRecommendation = false
            trackGoodsPosition = position.toString()
            // With a null detail, the item id and name are sent as empty strings.
            trackGoodsModelItemId = rankGoodsDetail?.goodsSkuId?.toString() ?: ""
            trackGoodsModelItemName = rankGoodsDetail?.goodsSpuName ?: ""
            trackGoodsModelItemType = "others"
        }
        val exposure = Exposure("storeapp_ad_exp", params.homeExposureJson)
        // The exposure is attached to the item view under the "storeapp_ad_exp" event name.
        ExposureUtil.attachExposure(view, exposure)
    }

    /**
     * 页面埋点
     */
    private fun trackPageView() {
        val bean = SensorsBean()
        // The page URL comes from the jumpUrl argument, which is empty when none was given.
        bean.setValue("activity_url", jumpUrl)
        bean.setValue("page_title", "原生活动页")
        bean.setValue("page_detail", viewModel.topInfo.value?.title ?: "")
        trackSensorsEvent(bean, "ActivityPageView")
    }
}
