/*
 * Shows a ranking detail screen whose load is driven by a view model shared with the host
 * activity. onViewCreated measures the status bar and toolbar offsets, observes the load state and
 * requests the ranking for rankId. On success it inflates the content layout, wires up the
 * toolbar, list, buttons and status bar, then fills the header and goods list from the view model.
 * Scrolling the list sets the toolbar background's opacity, swaps the title picture for the title
 * text, and toggles the back-to-top button. rankId and jumpUrl are kept across recreation through
 * the saved-state bundle.
 */
package com.oppo.store.ranking.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.EmptyException
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.mvp.view.SmartFragment
import com.oppo.store.protobuf.rankingpb.RankingGoodsDetail
import com.oppo.store.ranking.R
import com.oppo.store.ranking.adapter.RankDetailAdapter
import com.oppo.store.ranking.adapter.RankDetailHeader
import com.oppo.store.ranking.adapter.RankDetailItemDecoration
import com.oppo.store.ranking.common.buildShareBean
import com.oppo.store.ranking.common.showRankingDialog
import com.oppo.store.ranking.common.showShareDialog
import com.oppo.store.ranking.interfaces.IRankDetailView
import com.oppo.store.ranking.mvp.model.RankDetailVewModel
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.RankingStatisticsUrlUtil
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.navigationbar.SystemUiHelper
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.Exposure
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import java.net.ConnectException

class RankDetailFragment(var rankId: String? = null, var jumpUrl: String? = null) : SmartFragment() {
    /**
     * Scoped to the activity, so the same instance is shared with the activity. It is lateinit, so
     * loadData checks isInitialized before touching it.
     */
    private lateinit var rDViewModel: RankDetailVewModel

    private var toolBarBg: View? = null
    private var toolbarView: ConstraintLayout? = null
    private var rankingTitle: TextView? = null
    private var rankingTitlePicture: ImageView? = null

    private var rankingBack: ImageView? = null
    private var rankingShare: ImageView? = null
    private var rankingRequest: ImageView? = null

    private var statusBarHeight: Int = 0
    /**
     * Status bar height plus 54dp, set in onViewCreated. It is passed to the list header and used
     * in both the fade and back-to-top calculations.
     */
    private var toolbarOffset: Int = 0
    private var titleBarHeight: Int = 0

    private var rankRecyclerView: RecyclerView? = null
    private lateinit var rankDetailAdapter: RankDetailAdapter
    private var backTopButton: ImageView? = null
    /**
     * One screen height in pixels, set in onViewCreated; updateBackTopVisibility compares the
     * scroll offset against it.
     */
    private var scrollThreshold: Int = 0

    val detailKey: String = "xiangqing"
    val rankingKey: String = "paihangbang"
    private val pageTitle = "原生活动页-榜单详情"

    private fun initViewModel() {
        rDViewModel =
            ViewModelProviders.of(requireActivity())[RankDetailVewModel::class.java]
        // Status 2 means failure, 1 means no data and 3 means success. Any other code is ignored,
        // leaving the current view unchanged.
        rDViewModel.loadState.observe(viewLifecycleOwner, Observer {
            when (it.statusCode) {
                // 加载失败
                2 -> {
                    val info = getSimpleNetworkInfo()
                    // With no network, a ConnectException is shown whatever error was reported.
                    // Otherwise msg is passed on, and setError gets null when msg is not a
                    // Throwable.
                    if (!info.isAvailable) {
                        setError(ConnectException())
                    } else {
                        setError(it.msg as? Throwable)
                    }
                }

                // 无数据
                1 -> setError(EmptyException())

                // 加载成功
                3 -> {
                    // Views exist only after this layout is added, so setup must run in this
                    // callback. initContentView must come before bindHeader, because it assigns
                    // rankingRequest, rankingTitle and the lateinit rankDetailAdapter that
                    // bindHeader uses.
                    this.addContentViewAfterGetData(R.layout.ranking_detail_fragment) {
                        (activity as? IRankDetailView)?.onDataRefresh()

                        initContentView()

                        bindHeader()
                    }
                }
            }
        })
    }

    private fun bindHeader() {
        // The explain icon is hidden when documentText is null or empty, because isEmpty() !=
        // false is true in both cases. initActions has just made it visible, so this check decides
        // its final state.
        val viewModel = rDViewModel

        // 排行宝说明
        rankingRequest?.visibility = if (viewModel.topInfo.documentText?.isEmpty() != false) View.GONE else View.VISIBLE

        //排行标题
        rankingTitle?.text = viewModel.topInfo.titleText ?: ""

        // 列表数据
        rankDetailAdapter.setList(
            viewModel.goodsList,
            RankDetailHeader(toolbarOffset, viewModel.topInfo.bgImgUrl, viewModel.topInfo.titleText))

        // A page view is sent on each successful bind, so every load or reload that succeeds
        // reports once.
        reportPageView()
    }

    private fun initContentView() {
        initToolbar()
        initRecyclerView()
        initActions()
        applyStatusBarStyle(false)
    }

    private fun loadData() {
        LogUtil.logDebugTagged("80301706", "loadData")
        // Does nothing until initViewModel has run; onViewCreated calls that first, and reload
        // goes through here as well.
        if (this::rDViewModel.isInitialized) {
            var id = 0L
            try {
                // A null rankId leaves id at 0. A non-numeric one throws, the exception is caught
                // and id also stays 0. For example, "123" loads 123 and "abc" loads 0.
                rankId?.let { id = it.toLong() }
            } catch (e: Exception) {
                // rankId 无法解析时按 0 加载
            }
            rDViewModel.loadRankDetail(id)
        }
    }

    // 返回、分享、点击排行宝
    private fun initActions() {
        backTopButton = findViewById(R.id.back_top_bt) as ImageView?
        backTopButton?.setOnClickListener {
            scrollToTop()
        }

        rankingBack = findViewById(R.id.ranking_back) as ImageView?
        rankingBack?.visibility = View.VISIBLE
        // Back finishes the whole host activity rather than popping this fragment.
        rankingBack?.setOnClickListener {
            activity?.finish()
        }

        rankingShare = findViewById(R.id.ranking_share) as ImageView?
        rankingShare?.visibility = View.VISIBLE
        // Share reads topInfo's link and title when tapped, using the title for both text fields.
        // The remaining arguments are fixed, and the path carries the current rankId.
        rankingShare?.setOnClickListener {
            showShareDialog(
                requireActivity(),
                buildShareBean(
                    rDViewModel.topInfo.shareLinkUrl ?: "",
                    "1,2,4,5,6,7,8",
                    rDViewModel.topInfo.titleText ?: "",
                    rDViewModel.topInfo.titleText ?: "",
                    "https://static.example/archives/202104/202104230704146082b00216029.png",
                    true,
                    "pagesA/ranking/detail/index?rankId=$rankId"
                )
            )

        }
        rankingRequest = findViewById(R.id.ranking_request) as ImageView?
        rankingRequest?.visibility = View.VISIBLE
        rankingRequest?.setOnClickListener {
            // The dialog shows documentText. The icon is normally hidden by bindHeader when that
            // text is empty, so an empty dialog is not expected here.
            showRankingDialog(
                requireActivity(),
                rDViewModel.topInfo.documentText ?: ""
            )
        }
    }

    private fun scrollToTop() {
        rankRecyclerView?.scrollToPosition(0)

    }

    /**
     * Click event. module joins the fixed page title with the ranking title, adId is the SKU id
     * and adPosition the adapter position.
     */
    private fun reportAdClick(goods: RankingGoodsDetail, position: Int) {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", "$pageTitle-${rDViewModel.topInfo.titleText ?: ""}")
        sensorsBean.setValue("item_id", "")
        sensorsBean.setValue("item_type", "others")
        sensorsBean.setValue("is_recommendation", "false")
        sensorsBean.setValue("toolid", "0000")
        sensorsBean.setValue("adPosition", position)
        sensorsBean.setValue("adId", goods.goodsSkuId)
        sensorsBean.setValue("adName", goods.goodsSpuName)
        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean)
    }

    /**
     * Sends no event directly; it builds the exposure fields and attaches them to the view through
     * ExposureUtil. A null goods gives an empty id and name.
     */
    private fun reportAdExposure(view: View, goods: RankingGoodsDetail?, position: Int) {
        val homeExposureJson = HomeExposureJson()
        homeExposureJson.module = "$pageTitle-${rDViewModel.topInfo.titleText ?: ""}"
        homeExposureJson.item_id = ""
        homeExposureJson.toolid = "00000"
        homeExposureJson.weight = 0
        homeExposureJson.setIs_recommendation(false)
        homeExposureJson.setAdPosition(position.toString())
        homeExposureJson.setAdId(goods?.goodsSkuId?.toString() ?: "")
        homeExposureJson.setAdName(goods?.goodsSpuName ?: "")
        homeExposureJson.setItem_type("others")

        ExposureUtil.bindExposure(view,
            Exposure(
                "storeapp_ad_exp",
                homeExposureJson.homeExposureJson
            )
        )
    }

    /**
     * page_detail is the ranking title, and activity_url is the jumpUrl the fragment was opened
     * with, or empty.
     */
    private fun reportPageView() {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("activity_url", jumpUrl ?: "")
        sensorsBean.setValue("page_title", "原生活动页")
        sensorsBean.setValue("page_detail", rDViewModel.topInfo.titleText ?: "")
        StatisticsUtil.trackEvent("ActivityPageView", sensorsBean)
    }

    private fun initRecyclerView() {
        rankRecyclerView = findViewById(R.id.rank_recycle_view) as RecyclerView?
        titleBarHeight = DisplayUtil.dip2px(56f)
        rankRecyclerView?.let {
            it.addOnScrollListener(ExposureScrollListener())
            it.layoutManager = CrashCatchLinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            rankDetailAdapter = RankDetailAdapter()
            it.adapter = rankDetailAdapter

            // The click is reported before navigating to the product deep link built from the
            // item's SKU id.
            rankDetailAdapter.setOnItemClick { item: RankingGoodsDetail, position: Int ->
                reportAdClick(item, position)
                val url = RankingStatisticsUrlUtil.genProductDeepLink(item.goodsSkuId)
                DeepLinkInterpreter(url).navigation(activity, null)
            }

            // This callback only passes the view and item to reportAdExposure, which binds
            // exposure data; no click is recorded here.
            rankDetailAdapter.setOnItemChildClick { view: View, item: RankingGoodsDetail?, position: Int ->
                reportAdExposure(view, item, position)
            }

            it.addItemDecoration(RankDetailItemDecoration())
            // Each scroll event recomputes both values from the total scroll offset rather than
            // from dy, so they follow the position even after jumps.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateScrollAlpha()
                    updateBackTopVisibility()
                }
            })
        }
    }

    override fun reload() {
        loadData()
    }

    private fun initToolbar() {
        toolBarBg = findViewById(R.id.tool_bar_bg)
        toolbarView = findViewById(R.id.toolbar_view) as ConstraintLayout?
        toolbarView?.let {
            it.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.store_base_transparent))
            // Falls back to new FrameLayout params when the current ones are another type. The top
            // margin places the toolbar just below the status bar.
            val params = (it.layoutParams as? FrameLayout.LayoutParams) ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = statusBarHeight
            it.layoutParams = params
        }
        // This listener stays registered and runs on every layout pass. It keeps the background as
        // tall as the status bar plus the measured toolbar, for example 24px + 150px = 174px.
        toolbarView?.viewTreeObserver?.addOnGlobalLayoutListener {
            val layoutParams = toolBarBg?.layoutParams
            layoutParams?.apply {
                height = statusBarHeight + (toolbarView?.measuredHeight ?: 0)
            }
            toolBarBg?.layoutParams = layoutParams
        }

        rankingTitle = findViewById(R.id.ranking_title) as TextView?
        rankingTitle?.visibility = View.GONE

        rankingTitlePicture = findViewById(R.id.ranking_title_picter) as ImageView?
        rankingTitlePicture?.visibility = View.VISIBLE

        // Starts fully transparent with the title picture showing, which matches an unscrolled
        // list.
        setToolbarAlpha(0)
    }

    private fun setForceDark(enable: Boolean, vararg views: View?) {
        // isForceDarkAllowed exists only from API 29, so older devices skip this. Null views are
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            views.forEach { it?.isForceDarkAllowed = enable }
        }
    }

    private fun updateTitleVisibility(visible: Boolean) {
        // Acts only when the state changes. true shows the text and makes the picture INVISIBLE,
        // so it keeps its space; false swaps them back. The title starts GONE, so false calls do
        // nothing until it has been shown once.
        val shouldShowTitle = visible && rankingTitle?.visibility != View.VISIBLE
        if (shouldShowTitle) {
            rankingTitlePicture?.visibility = View.INVISIBLE
            rankingTitle?.visibility = View.VISIBLE
        } else if (rankingTitle?.visibility == View.VISIBLE && !visible) {
            rankingTitlePicture?.visibility = View.VISIBLE
            rankingTitle?.visibility = View.INVISIBLE
        }
    }

    private fun applyStatusBarStyle(isDark: Boolean) {
        // Turns off force dark on the toolbar background and the toolbar, and passes false to
        // setStatusBarDarkFont for this activity.
        setForceDark(false, toolBarBg, toolbarView)
        SystemUiHelper.setStatusBarDarkFont(false, requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values given to the constructor win. The bundle fills in only what is missing when the
        // fragment is recreated without arguments.
        if (rankId == null) rankId = savedInstanceState?.getString("rankId")
        if (jumpUrl == null) jumpUrl = savedInstanceState?.getString("jumpUrl")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("rankId", rankId)
        outState.putString("jumpUrl", jumpUrl)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 状态栏高度、状态栏加标题栏的偏移
        statusBarHeight = SystemUiHelper.getStatusBarHeight(context)
        // For example, a 24px status bar at density 3 gives 24 + about 162 = 186px.
        toolbarOffset = statusBarHeight + DisplayUtil.dip2px(54f)
        scrollThreshold = DisplayUtil.getScreenHeight(context)
        initViewModel()
        loadData()
    }

    /**
     * 根据滑动距离渐变 Toolbar 透明度，滑过头部后完全不透明
     */
    private fun updateScrollAlpha() {

        rankRecyclerView?.let { rv ->
            val firstView = (rv.layoutManager as? LinearLayoutManager)?.findViewByPosition(0)
            // The fade uses the total vertical offset. The fade distance is the header's height
            // minus 54dp minus toolbarOffset.
            val scrollY = rv.computeVerticalScrollOffset()
            val alpha = when {
                scrollY == 0 -> 0f
                firstView != null -> {
                    // Example: header 900px, 54dp = 162px, toolbarOffset 186px gives height 552,
                    // so scrollY 276 yields 0.5. A zero or negative height, or a header already
                    // scrolled out (firstView null), gives 1.
                    val height = firstView.measuredHeight - DisplayUtil.dip2px(54f) - toolbarOffset
                    if (scrollY <= height) scrollY.toFloat() / height else 1.0f
                }
                else -> 1.0f
            }
            // Only an exact 1 maps to 255, which is the value that shows the title text. Fractions
            // are truncated, so 0.5 becomes 127.
            if (alpha == 1.0f) {
                setToolbarAlpha(255)
            } else if (alpha > 0.0F && alpha < 1.0F) {
                setToolbarAlpha((alpha * 255).toInt())
            } else {
                setToolbarAlpha(0)
            }

        }
    }

    private fun setToolbarAlpha(alpha: Int) {
        updateTitleVisibility(alpha == 255)
        toolBarBg?.let {
            // Only the background fades; the toolbar's own views stay opaque.
            it.alpha = alpha / 255f
        }
    }

    // 显示、隐藏回到顶部按钮
    private fun updateBackTopVisibility() {
        // Example: with a 2400px screen and toolbarOffset 186px, the button appears once the
        // scroll offset reaches 2214px.
        val offsetY = (rankRecyclerView?.computeVerticalScrollOffset() ?: 0) + toolbarOffset
        backTopButton?.visibility = if (offsetY < scrollThreshold) View.GONE else View.VISIBLE
    }
}
